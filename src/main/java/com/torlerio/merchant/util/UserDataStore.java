/*
 * Keeps the user's login key, mobile number, area, area name and coordinates as strings in the
 * private "UserData" shared preferences, behind a single instance created on first request.
 * getOrCreateInstance must run once with a context before getInstance returns anything but null.
 * Each setter commits synchronously, and each getter returns an empty string for a value that was
 * never set.
 */
package com.torlerio.merchant.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class UserDataStore {
    private static final String TAG = UserDataStore.class.getSimpleName();


    private static UserDataStore instance = null;
    private SharedPreferences preferences;
    /**
     * One editor is reused for every write, and each setter puts one key and commits it on its
     * own.
     */
    private SharedPreferences.Editor editor;

    /**
     * The constructor is public, so building an object directly makes a separate object over the
     * same preferences file, not the shared instance.
     */
    public UserDataStore(Context context) {
        preferences = context.getSharedPreferences("UserData", Context.MODE_PRIVATE);
        if (preferences != null) {
            editor = preferences.edit();
        } else {
            Log.e(TAG,"SharedPreferences fail");
        }
    }

    public static UserDataStore getInstance() {
        return instance;
    }

    /**
     * Only the first call's context is used. Later calls return the existing instance whatever
     * context they pass.
     */
    public static UserDataStore getOrCreateInstance(Context context) {
        if (instance == null) {
            instance = new UserDataStore(context);
        }
        return instance;
    }

    public void setLoginKey(String loginKey) {
        editor.putString("UserData_Loginkey", loginKey);
        editor.commit();
    }

    public String getLoginKey() {
        return preferences.getString("UserData_Loginkey", "");
    }

    public void setMobile(String mobile) {
        editor.putString("UserData_Mobile", mobile);
        editor.commit();
    }

    public String getMobile() {
        return preferences.getString("UserData_Mobile", "");
    }

    public void setArea(String area) {
        editor.putString("UserData_Area", area);
        editor.commit();
    }

    public String getArea() {
        return preferences.getString("UserData_Area", "");
    }

    public void setAreaName(String areaName) {
        editor.putString("UserData_Areaname", areaName);
        editor.commit();
    }

    public String getAreaName() {
        return preferences.getString("UserData_Areaname", "");
    }

    public void setLatitude(String latitude) {
        editor.putString("UserData_Latitude", latitude);
        editor.commit();
    }

    public String getLatitude() {
        return preferences.getString("UserData_Latitude", "");
    }

    public void setLongitude(String longitude) {
        editor.putString("UserData_Longitude", longitude);
        editor.commit();
    }

    public String getLongitude() {
        return preferences.getString("UserData_Longitude", "");
    }
}
