/*
 * Process-wide singleton holding endpoint URLs, login and area state, shared title views and the
 * banner list that response listeners fill. getInstance is the only way to get an instance. It
 * uses double-checked locking on a volatile field, so concurrent first calls still create a single
 * object.
 */
package com.torlerio.merchant;

import android.content.Context;
import android.widget.TextView;

import com.android.volley.Response;
import com.torlerio.merchant.model.AppSession;

import java.util.ArrayList;
import java.util.List;

public class AppConfig {
	public String baseUrl = "https://www.partner-portal.example";
	
	public String sendLoginCodeUrl = this.baseUrl + "/api/partner/sendlogincode.jsp";
	public String loginUrl = this.baseUrl + "/api/partner/login.jsp";
	public String entranceUrl = this.baseUrl + "/api/partner/entrance.jsp?loginkey=@loginkey";
	public String provincesUrl = this.baseUrl + "/api/public/provinces.jsp";
	public String citiesUrl = this.baseUrl + "/api/public/cities.jsp?pcode=";
	public String countiesUrl = this.baseUrl + "/api/public/counties.jsp?pcode=";
	public String updateAreaUrl = this.baseUrl + "/api/partner/updatearea.jsp?loginkey=@loginkey&area=@area";
	public String getAreaUrl = this.baseUrl + "/api/public/getarea.jsp";
	public String updateLocationUrl = this.baseUrl + "/api/partner/updatelocation.jsp?loginkey=@loginkey&longitude=@longitude&latitude=@latitude";
	public String agreementUrl = this.baseUrl + "/html/partner/agreement.jsp";
	public String payOkUrl = this.baseUrl + "/html/partner/payok.jsp?id=";
	public String myInfoUrl = this.baseUrl + "/api/partner/myinfo.jsp?loginkey=@loginkey";
	public String versionUrl = this.baseUrl + "/api/partner/version.jsp";
	public String uploadAvatarUrl = this.baseUrl + "/api/partner/uploadavatar.jsp";
	public String updateRoleUrl = this.baseUrl + "/api/partner/updaterole.jsp?loginkey=@loginkey&role=";
	
	public boolean enabled = true;
	
	public String area = null;
	public int selectedIndex = -1;
	public String pendingUrl = null;

	public boolean offlineMode = false;
	
	private String avatarUrl;
	private boolean loggedIn;
	
	private AppSession session;
	
	public TextView titleTextView;
	public TextView subtitleTextView;
	
	private List banners;
	
	private static volatile AppConfig instance;
	
	private AppConfig() {
		super();
		
		session = new AppSession();
		banners = new ArrayList();
	}
	
	public static AppConfig getInstance() {
		if (instance == null) {
			synchronized(AppConfig.class) {
				if (instance == null) {
					instance = new AppConfig();
				}
			}
		}

		return instance;
	}
	
	/**
	 * Each call returns a new AreaErrorListener bound to the given context.
	 */
	public Response.ErrorListener createErrorListener(final Context context) {
		return new AreaErrorListener(context);
	}

	public void setAvatarUrl(String value) {
		avatarUrl = value;
	}

	public AppSession getSession() {
		return session;
	}

	/**
	 * This is the live list, not a copy, so a caller's clear and add calls change the shared
	 * state.
	 */
	public List getBanners() {
		return banners;
	}
	
	public String getAvatarUrl() {
		return avatarUrl;
	}

	public boolean isLoggedIn() {
		return loggedIn;
	}
}
