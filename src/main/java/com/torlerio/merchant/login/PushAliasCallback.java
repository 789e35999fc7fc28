/*
 * Receives the result of the push alias set in LoginResponseListener. gotResult does nothing with
 * the code, alias or tags, so the result does not change the login.
 */
package com.torlerio.merchant.login;

import cn.jpush.android.api.TagAliasCallback;
import java.util.Set;

class PushAliasCallback implements TagAliasCallback {
	
	final LoginResponseListener responseListener;

	PushAliasCallback(LoginResponseListener responseListener) {
		this.responseListener = responseListener;
	}

	@Override
	public void gotResult(int responseCode, String alias, Set<String> tags) {
	}
	
}
