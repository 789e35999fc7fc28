// Stands in for Volley's toolbox.StringRequest under its shrunk name: a real
// StringRequest passing responses and errors on to the shrunk listeners.
package com.a.a.a;

import com.a.a.aa;
import com.a.a.u;
import com.a.a.v;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

public class n extends StringRequest {

    public n(int method, String url, v listener, u errorListener) {
        super(method, url, new ResponseForwarder(listener), new ErrorForwarder(errorListener));
    }

    /** The form parameters of a POST or PUT; null sends none. */
    protected Map l() {
        return null;
    }

    @Override
    protected Map<String, String> getParams() {
        return l();
    }

    private static class ResponseForwarder implements Response.Listener<String> {
        private final v listener;

        ResponseForwarder(v listener) {
            this.listener = listener;
        }

        @Override
        public void onResponse(String response) {
            if (listener != null) {
                listener.a(response);
            }
        }
    }

    private static class ErrorForwarder implements Response.ErrorListener {
        private final u listener;

        ErrorForwarder(u listener) {
            this.listener = listener;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            if (listener != null) {
                listener.a(new aa(error));
            }
        }
    }
}
