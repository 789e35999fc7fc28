// Stands in for Universal Image Loader's DisplayImageOptions.Builder under its
// shrunk name; hands each setting on to the real builder.
package com.b.a.b;

import android.graphics.Bitmap;

import com.b.a.b.a.e;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;

public class f_2 {
    private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

    /** cacheInMemory */
    public f_2 b(boolean cache) {
        builder.cacheInMemory(cache);
        return this;
    }

    /** cacheOnDisk */
    public f_2 c(boolean cache) {
        builder.cacheOnDisk(cache);
        return this;
    }

    /** showImageForEmptyUri */
    public f_2 a(int imageRes) {
        builder.showImageForEmptyUri(imageRes);
        return this;
    }

    /** showImageOnFail */
    public f_2 b(int imageRes) {
        builder.showImageOnFail(imageRes);
        return this;
    }

    /** considerExifParams */
    public f_2 a(boolean consider) {
        builder.considerExifParams(consider);
        return this;
    }

    /** imageScaleType */
    public f_2 a(e scaleType) {
        builder.imageScaleType(scaleType.real);
        return this;
    }

    /** bitmapConfig */
    public f_2 a(Bitmap.Config config) {
        builder.bitmapConfig(config);
        return this;
    }

    /** displayer */
    public f_2 a(BitmapDisplayer displayer) {
        builder.displayer(displayer);
        return this;
    }

    /** build */
    public d_2 a() {
        return new d_2(builder.build());
    }
}
