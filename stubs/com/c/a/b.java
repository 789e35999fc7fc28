// Stands in for the usage-analytics agent under its shrunk name: each call
// appends a line to the public list events.
package com.c.a;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class b {
    public static final List<String> events = new ArrayList<String>();

    /** Activity paused. */
    public static void a(Context context) {
        events.add("pause " + context.getClass().getName());
    }

    /** Activity resumed. */
    public static void b(Context context) {
        events.add("resume " + context.getClass().getName());
    }

    /** Once at launch. */
    public static void c(Context context) {
        events.add("launch " + context.getClass().getName());
    }

    /** Page start. */
    public static void a(String page) {
        events.add("pageStart " + page);
    }

    /** Page end. */
    public static void b(String page) {
        events.add("pageEnd " + page);
    }
}
