// Stands in for Universal Image Loader's ImageLoader under its shrunk name;
// hands on to the real ImageLoader singleton.
package com.b.a.b;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.b.a.b.f.a_2;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class g_2 {
    private static g_2 instance;

    private final ImageLoader loader;

    private g_2(ImageLoader loader) {
        this.loader = loader;
    }

    /** getInstance */
    public static synchronized g_2 a() {
        if (instance == null) {
            instance = new g_2(ImageLoader.getInstance());
        }
        return instance;
    }

    /** init */
    public void a(h config) {
        loader.init(config.real);
    }

    /** displayImage */
    public void a(String uri, ImageView view, d_2 options, a_2 listener) {
        loader.displayImage(uri, view, options.real, listener == null ? null : new ListenerAdapter(listener));
    }

    private static class ListenerAdapter implements ImageLoadingListener {
        private final a_2 listener;

        ListenerAdapter(a_2 listener) {
            this.listener = listener;
        }

        @Override
        public void onLoadingStarted(String uri, View view) {
            listener.b(uri, view);
        }

        @Override
        public void onLoadingFailed(String uri, View view, FailReason reason) {
            listener.a(uri, view, new com.b.a.b.a.b(reason));
        }

        @Override
        public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
            listener.a(uri, view, bitmap);
        }

        @Override
        public void onLoadingCancelled(String uri, View view) {
            listener.a(uri, view);
        }
    }
}
