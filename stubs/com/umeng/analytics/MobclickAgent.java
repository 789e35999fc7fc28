// Stands in for the usage-analytics agent: each call appends a line to the public
// list events.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MobclickAgent {
    public static final List<String> events = new ArrayList<String>();

    public static void onPause(Context context) {
        events.add("pause " + context.getClass().getName());
    }

    public static void onResume(Context context) {
        events.add("resume " + context.getClass().getName());
    }

    /** Once at launch. */
    public static void updateOnlineConfig(Context context) {
        events.add("launch " + context.getClass().getName());
    }

    public static void onPageStart(String page) {
        events.add("pageStart " + page);
    }

    public static void onPageEnd(String page) {
        events.add("pageEnd " + page);
    }
}
