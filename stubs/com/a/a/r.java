// Stands in for Volley's RequestQueue under its shrunk name; hands requests on
// to the real com.android.volley.RequestQueue.
package com.a.a;

import com.android.volley.RequestQueue;

public class r {
    private final RequestQueue queue;

    public r(RequestQueue queue) {
        this.queue = queue;
    }

    public void a(com.a.a.a.n request) {
        queue.add(request);
    }
}
