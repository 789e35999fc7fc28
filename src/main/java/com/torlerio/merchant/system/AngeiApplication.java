/*
 * Sets up process-wide state in onCreate: one Volley request queue and the application context,
 * both kept in static fields, then turns on debug mode and initializes the push service.
 */
package com.torlerio.merchant.system;

import android.app.Application;
import android.content.Context;

import cn.jpush.android.api.JPushInterface;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

public class AngeiApplication extends Application {
    private static RequestQueue requestQueue;
    private static Context appContext;

    public static RequestQueue getRequestQueue() {
        return requestQueue;
    }

    /**
     * Casts the stored application context back to this class, so it returns null until onCreate
     * has run.
     */
    public static AngeiApplication getInstance() {
        return (AngeiApplication) appContext;
    }

    public void addToRequestQueue(StringRequest request) {
        getRequestQueue().add(request);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        requestQueue = Volley.newRequestQueue(getApplicationContext());
        appContext = getApplicationContext();

        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
