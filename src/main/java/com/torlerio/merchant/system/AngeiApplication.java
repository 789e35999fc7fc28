package com.torlerio.merchant.system;

import android.app.Application;
import android.content.Context;

import cn.jpush.android.b.f;

import com.a.a.a.o;
import com.a.a.r;

public class AngeiApplication extends Application {
    /**
     * Set once in onCreate, so getRequestQueue returns null before that.
     */
    private static r requestQueue;
    private static Context appContext;

    public static r getRequestQueue() {
        return requestQueue;
    }

    public static AngeiApplication getInstance() {
        return (AngeiApplication) appContext;
    }

    public void addToRequestQueue(com.a.a.a.n request) {
        getRequestQueue().a(request);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Built from the application context, so it outlives any single Activity.
        requestQueue = o.a(getApplicationContext());
        appContext = getApplicationContext();

        f.a(true);
        f.a(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
