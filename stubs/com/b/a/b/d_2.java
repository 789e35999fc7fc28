// Stands in for Universal Image Loader's DisplayImageOptions under its shrunk
// name; wraps the real options built by com.b.a.b.f_2.
package com.b.a.b;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class d_2 {
    public final DisplayImageOptions real;

    public d_2(DisplayImageOptions real) {
        this.real = real;
    }
}
