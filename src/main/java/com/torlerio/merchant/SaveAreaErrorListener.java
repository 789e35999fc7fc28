package com.torlerio.merchant;

class SaveAreaErrorListener implements com.a.a.u {
	final AreaConfirmClickListener parent;
	
	SaveAreaErrorListener(AreaConfirmClickListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void a(com.a.a.aa error) {
		parent.activity.proceed();
	}
}
