// Stands in for Volley's toolbox.Volley under its shrunk name; builds the real
// request queue with com.android.volley.toolbox.Volley.newRequestQueue.
package com.a.a.a;

import android.content.Context;

import com.a.a.r;
import com.android.volley.toolbox.Volley;

public class o {
    public static r a(Context context) {
        return new r(Volley.newRequestQueue(context));
    }
}
