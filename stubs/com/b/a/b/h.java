// Stands in for Universal Image Loader's ImageLoaderConfiguration under its
// shrunk name; wraps the real configuration.
package com.b.a.b;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class h {
    public final ImageLoaderConfiguration real;

    private h(ImageLoaderConfiguration real) {
        this.real = real;
    }

    /** createDefault */
    public static h a(Context context) {
        return new h(ImageLoaderConfiguration.createDefault(context));
    }
}
