// Stands in for Universal Image Loader's FailReason under its shrunk name; wraps
// the real com.nostra13.universalimageloader.core.assist.FailReason.
package com.b.a.b.a;

import com.nostra13.universalimageloader.core.assist.FailReason;

public class b {
    public final FailReason real;

    public b(FailReason real) {
        this.real = real;
    }
}
