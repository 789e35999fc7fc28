package com.torlerio.merchant;

class VersionErrorListener implements com.a.a.u {
	final LaunchActivity activity;
	
	VersionErrorListener(LaunchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void a(com.a.a.aa error) {
		activity.fetchUserInfo();
	}
}
