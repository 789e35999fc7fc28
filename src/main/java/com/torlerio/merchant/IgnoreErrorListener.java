package com.torlerio.merchant;

class IgnoreErrorListener implements com.a.a.u {
	final LaunchActivity activity;
	
	IgnoreErrorListener(LaunchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void a(com.a.a.aa error) {
		
	}
}
