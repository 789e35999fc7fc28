/*
 * Runs the startup screen: it seeds stored coordinates, sets up the shared image loader, and after
 * a 2000 ms delay hands control to a network-check task. Location comes from the last known fix or
 * from live updates, and the coordinates are sent to a map geocoder through the shared request
 * queue. The geocoder's response drives lookupArea, then checkAreaChange, which may ask the user
 * to switch area before proceed opens MainActivity. The latitude, longitude, areaCode and areaName
 * fields hold state across these asynchronous callbacks, and skipLocationPrompt and wasPaused
 * carry state across the lifecycle.
 */
package com.torlerio.merchant;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.InstrumentedActivity;
import cn.jpush.android.api.JPushInterface;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.torlerio.merchant.system.AngeiApplication;
import com.torlerio.merchant.util.UserDataStore;
import com.umeng.analytics.MobclickAgent;

public class LaunchActivity extends InstrumentedActivity implements LocationListener {

	/**
	 * A null location is ignored, so the previous coordinates (0,0 at start) stay in place.
	 */
	private void onLocationReceived(Location location){
		if (location != null) {
			latitude = location.getLatitude();
			longitude = location.getLongitude();
		}
	}
	@Override
	public void onLocationChanged(Location location) {
		onLocationReceived(location);
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	/**
	 * "000000" marks no known area; checkAreaChange treats a stored value of "000000" like an
	 * empty one and never offers it as a switch target.
	 */
	String areaCode = "000000";
	String areaName = "请选择";

	private double latitude;
	private double longitude;
	private LocationManager locationManager;

	ProgressDialog progressDialog;
	String channel = "360";
	String appVersion = "1.2";

	final void proceed() {
		openMainScreen();
	}

	/**
	 * Binds the push alias to the stored mobile number, or to "none" when there is none, then
	 * finishes so Back from MainActivity does not return to this screen.
	 */
	private void openMainScreen() {
		
		String mobile = UserDataStore.getInstance().getMobile();
		if(mobile==null||"".equals(mobile)){
			JPushInterface.setAlias(LaunchActivity.this, "none", new LaunchClearAliasCallback(this));
		}else{
			JPushInterface.setAlias(LaunchActivity.this, mobile, new LaunchAliasCallback(this));
		}
	
		
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Has to run before any getInstance call below, which reads this same store.
		UserDataStore.getOrCreateInstance(this);

		latitude = 0;
		longitude = 0;

		// Only an empty stored latitude is replaced, with the strings "0.0" and "0.0", so a
		// coordinate saved on an earlier run survives.
		if (UserDataStore.getInstance().getLatitude().equals("")) {
			UserDataStore.getInstance().setLatitude("" + latitude);
			UserDataStore.getInstance().setLongitude("" + longitude);
		}


		locationManager = (LocationManager) this.getSystemService(LOCATION_SERVICE);
		Location location = null;
		// Keeps the first non-null last-known fix in getAllProviders order; later providers are
		// still iterated but not queried once a fix is found.
		for (String provider : locationManager.getAllProviders()) {
			if (location == null) {
				location = locationManager.getLastKnownLocation(provider);
				onLocationReceived(location);
			}
		}
		if (location != null) {

			latitude = location.getLatitude();
			longitude = location.getLongitude();
		}

		// Initialize ImageLoader with configurations
		ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(this);

		// The loader singleton is initialised here once, before MainActivity displays images
		// through the same instance.
		ImageLoader.getInstance().init(config);
		
		setContentView(R.layout.activity_launch);

		Handler handler=new Handler();
		// The runnable holds this activity and fires 2000 ms after onCreate, while the launch
		// layout is showing.
		handler.postDelayed(new LaunchNetworkCheckRunnable(this), 2000);
		skipLocationPrompt = false;
		MobclickAgent.updateOnlineConfig(this);
	}

	boolean skipLocationPrompt;

	/**
	 * Either geocodes right away, asks the user to enable location, or registers for updates and
	 * then geocodes whatever coordinates are known at that moment.
	 */
	public void startLocating() {

		// Both coordinates must be non-zero to skip the provider checks, for example (31.2,
		// 121.4); (0, 5) falls through to them.
		if (latitude != 0 && longitude != 0) {
			reverseGeocode();
			return;
		}
		try {

			locationManager = (LocationManager) this.getSystemService(LOCATION_SERVICE);

			// getting GPS status
			boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

			// getting network status
			boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

			if (!isGPSEnabled && !isNetworkEnabled) {

				// Once skipLocationPrompt is true, the dialog is not shown again and geocoding
				// runs with the current, possibly zero, coordinates.
				if (skipLocationPrompt) {
					reverseGeocode();
				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(LaunchActivity.this, R.style.AppTheme));

					builder.setMessage(getString(R.string.launch_gps_message));

					builder.setPositiveButton(getString(R.string.app_ok), new LocationSettingsClickListener(this));

					builder.setNegativeButton(getString(R.string.app_cancel), new LocationCancelClickListener(this));

					builder.setOnKeyListener(new LocationBackKeyListener(this));

					AlertDialog alertDialog = builder.create();

					alertDialog.show();

					((TextView) alertDialog.findViewById(android.R.id.message)).setGravity(Gravity.CENTER);

				}

			} else {

				// First get location from Network Provider
				if (isNetworkEnabled) {
					// The network provider is preferred; updates arrive at most every 60000 ms
					// (1000*60*1) or every 10 metres and land in onLocationChanged.
					locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000 * 60 * 1, 10, this);

					if (locationManager != null) {
						Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
						if (location != null) {
							latitude = location.getLatitude();
							longitude = location.getLongitude();
						}
					}
				}

				// if GPS Enabled get lat/long using GPS Services
				else if (isGPSEnabled) {

					locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000 * 60 * 1, 10, this);
					Log.d("GPS", "GPS Enabled");
					if (locationManager != null) {
						Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
						if (location != null) {
							latitude = location.getLatitude();

							longitude = location.getLongitude();
						}
					}
				}

				// Runs even if no last-known fix exists, in which case the request carries
				// 0.0,0.0.
				reverseGeocode();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Stores the coordinates unless both are zero, then queues the geocoder request; the response
	 * and error listeners continue the startup chain.
	 */
	final void reverseGeocode() {

		if (latitude != 0 || longitude != 0) {

			UserDataStore.getInstance().setLatitude("" + latitude);
			UserDataStore.getInstance().setLongitude("" + longitude);
		}

		// With latitude 31.2 and longitude 121.4 the query holds "location=31.2,121.4", latitude
		// first.
		String url = "http://api.map.baidu.com/geocoder/v2/?ak=YOUR_BAIDU_AK&callback=renderReverse&location=" + latitude + "," + longitude
				+ "&output=json&pois=0";
		AngeiApplication.getInstance()
						.addToRequestQueue(new StringRequest(Request.Method.POST, url, new ReverseGeocodeResponseListener(LaunchActivity.this),
									new ReverseGeocodeErrorListener(LaunchActivity.this)));
	}

	final void fetchVersion() {

		AngeiApplication.getInstance().addToRequestQueue(new StringRequest(Request.Method.GET, AppConfig.getInstance().versionUrl, new VersionCheckListener(LaunchActivity.this),
						new VersionErrorListener(LaunchActivity.this)));

	}

	final void fetchUserInfo() {

		String loginKey = UserDataStore.getInstance().getLoginKey();
		String myInfoUrl = AppConfig.getInstance().myInfoUrl;
		myInfoUrl = myInfoUrl.replaceAll("[@]loginkey", loginKey);
		AngeiApplication.getInstance().addToRequestQueue(new StringRequest(Request.Method.GET, myInfoUrl, new RoleResponseListener(LaunchActivity.this), new IgnoreErrorListener(LaunchActivity.this)));
	}

	final void fetchHomeData() {

		String requestUrl = AppConfig.getInstance().entranceUrl;
		String loginkey = UserDataStore.getInstance().getLoginKey();

		// An empty or null key removes the placeholder instead, so the entrance data is requested
		// without a key.
		if (loginkey != null && !"".equals(loginkey)) {
			String url = requestUrl.replaceAll("[@]loginkey", loginkey);

			AngeiApplication.getInstance().addToRequestQueue(new StringRequest(Request.Method.GET, url, new BannerResponseListener(LaunchActivity.this), new LaunchVolleyErrorListener()));
		} else {
			String url = requestUrl.replaceAll("[@]loginkey", "");
			AngeiApplication.getInstance().addToRequestQueue(new StringRequest(Request.Method.GET, url, new BannerResponseListener(LaunchActivity.this), new LaunchVolleyErrorListener()));
		}

	}

	/**
	 * An empty or null district skips the area request and goes straight to checkAreaChange with
	 * the current areaCode.
	 */
	void lookupArea(String district) {

		if (district != null && !"".equals(district)) {
			String getAreaUrl = AppConfig.getInstance().getAreaUrl;

			AngeiApplication.getInstance().addToRequestQueue(new AreaRequest(this, Request.Method.POST, getAreaUrl, new AreaLookupResponseListener(this), new AreaLookupErrorListener(this), district));

		} else {
			checkAreaChange();
		}
	}

	/**
	 * Stops live updates while hidden; onResume registers them again.
	 */
	@Override
	protected void onPause() {
		super.onPause();

		locationManager.removeUpdates(LaunchActivity.this);
		MobclickAgent.onPause(this);

		wasPaused = true;
	}

	private boolean wasPaused = false;

	@Override
	protected void onResume() {
		super.onResume();
		if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
			locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000 * 60 * 1, 10, this);
		} else if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000 * 60 * 1, 10, this);
		}			
		MobclickAgent.onResume(this);

		 // After returning from the background, for instance from the location settings screen,
		 // the launch image is switched to the launch_finish drawable and locating is retried if
		 // skipLocationPrompt is set.
		 if (wasPaused) {
			 
			 final ImageView launchImage = (ImageView) findViewById(R.id.intro_video_placeholder);
			 
			 launchImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.launch_finish));
			 launchImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
	
			 launchImage.setVisibility(View.VISIBLE);
			 
			 wasPaused = false;
			 if (skipLocationPrompt) {
				 startLocating();
			 }
		 }

	}

	/**
	 * A missing, empty or "000000" stored area is overwritten with the current one; for example
	 * stored "110000" with detected "310000" shows a confirm dialog, while a detected "000000"
	 * keeps "110000" and proceeds.
	 */
	final void checkAreaChange() {

		if (UserDataStore.getInstance().getArea() == null || "".equals(UserDataStore.getInstance().getArea()) || "000000".equals(UserDataStore.getInstance().getArea())) {

			UserDataStore.getInstance().setArea(areaCode);
			UserDataStore.getInstance().setAreaName(areaName);
			proceed();

		} else {

			if (!areaCode.equals(UserDataStore.getInstance().getArea()) && !"000000".equals(areaCode)) {

				AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(LaunchActivity.this, R.style.AppTheme));

				builder.setMessage(getString(R.string.launch_area_message) + areaName + " ?");

				builder.setPositiveButton(getString(R.string.app_ok), new AreaConfirmClickListener(this));
				builder.setNegativeButton(getString(R.string.app_cancel), new AreaCancelClickListener(this));

				builder.setOnKeyListener(new AreaBackKeyListener(this));

				AlertDialog alertDialog = builder.create();

				alertDialog.show();

				((TextView) alertDialog.findViewById(android.R.id.message)).setGravity(Gravity.CENTER);

			} else {
				proceed();
			}

		}

	}

}
