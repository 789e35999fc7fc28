// Stands in for Volley's VolleyError under its shrunk name: wraps the real
// com.android.volley.VolleyError, keeping its message and holding it as the cause.
package com.a.a;

import com.android.volley.VolleyError;

public class aa extends Exception {
    public aa(VolleyError error) {
        super(error.getMessage(), error);
    }
}
