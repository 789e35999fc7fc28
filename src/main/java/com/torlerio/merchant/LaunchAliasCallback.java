/*
 * Receives the push service's alias result for the launch activity, but does nothing with the
 * code, alias or tags.
 */
package com.torlerio.merchant;

import java.util.Set;

import cn.jpush.android.api.TagAliasCallback;

class LaunchAliasCallback implements TagAliasCallback {
	final LaunchActivity activity;
	
	LaunchAliasCallback(LaunchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void gotResult(int code, String alias, Set<String> tags) {
		
	}
}
