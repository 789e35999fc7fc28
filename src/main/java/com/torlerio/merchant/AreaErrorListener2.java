package com.torlerio.merchant;

class AreaErrorListener2 implements com.a.a.u {
	final LaunchActivity activity;
	
	AreaErrorListener2(LaunchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void a(com.a.a.aa error) {
		activity.checkAreaChange();
	}
}
