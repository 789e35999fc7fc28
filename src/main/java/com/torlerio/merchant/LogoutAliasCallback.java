/*
 * Receives the push service's alias result and takes no action on it.
 */
package com.torlerio.merchant;

import java.util.Set;

import cn.jpush.android.api.TagAliasCallback;

class LogoutAliasCallback implements TagAliasCallback {
	@Override
	public void gotResult(int code, String alias, Set<String> tags) {
	}
}
