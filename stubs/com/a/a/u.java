// Stands in for Volley's Response.ErrorListener under its shrunk name; the real
// listener is adapted to it by com.a.a.a.n.
package com.a.a;

public interface u {
    void a(aa error);
}
