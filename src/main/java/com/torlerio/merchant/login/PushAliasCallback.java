package com.torlerio.merchant.login;

import java.util.Set;

class PushAliasCallback implements cn.jpush.android.b.h {
	
	final LoginResponseListener responseListener;

	PushAliasCallback(LoginResponseListener responseListener) {
		this.responseListener = responseListener;
	}

	@Override
	public void a(int responseCode, String alias, Set tags) {
	}
	
}
