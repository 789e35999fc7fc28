// Stands in for Universal Image Loader's ImageScaleType under its shrunk name;
// each constant maps to the real one.
package com.b.a.b.a;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public enum e {
    EXACTLY(ImageScaleType.EXACTLY);

    public final ImageScaleType real;

    e(ImageScaleType real) {
        this.real = real;
    }
}
