package com.torlerio.merchant;

import java.util.Set;

class PushTagCallback implements cn.jpush.android.b.h {
	final LaunchActivity activity;
	
	PushTagCallback(LaunchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void a(int code, String s, Set set) {
		
	}
}
