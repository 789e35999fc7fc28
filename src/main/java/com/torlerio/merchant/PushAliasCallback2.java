package com.torlerio.merchant;

import java.util.Set;

class PushAliasCallback2 implements cn.jpush.android.b.h {
	final LaunchActivity activity;
	
	PushAliasCallback2(LaunchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(int code, String s, Set set) {
		
	}
}
