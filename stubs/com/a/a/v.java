// Stands in for Volley's Response.Listener under its shrunk name; the real
// listener is adapted to it by com.a.a.a.n.
package com.a.a;

public interface v {
    void a(Object response);
}
