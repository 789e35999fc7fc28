/*
 * Holds the login key, area code and area name for the current session. The area code has a setter
 * here but no getter.
 */
package com.torlerio.merchant.model;

public class AppSession {
	private String loginKey;
	
	private String areaCode;
	
	private String areaName;

	public String getAreaName() {
		return areaName;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public String getLoginKey() {
		return loginKey;
	}
	
	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public void setLoginKey(String loginKey) {
		this.loginKey = loginKey;
	}
	
}
