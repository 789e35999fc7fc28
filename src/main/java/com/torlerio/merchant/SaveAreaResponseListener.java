package com.torlerio.merchant;

import com.torlerio.merchant.util.UserDataStore;

class SaveAreaResponseListener implements com.a.a.v{
	final AreaConfirmClickListener parent;
	
	SaveAreaResponseListener(AreaConfirmClickListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void a(Object response) {
		handleSaved((String) response);
	}
	
	public void handleSaved(String response) {
		UserDataStore.getInstance().setArea(parent.activity.areaCode);
		UserDataStore.getInstance().setAreaName(parent.activity.areaName);
		parent.activity.proceed();
	}
}
