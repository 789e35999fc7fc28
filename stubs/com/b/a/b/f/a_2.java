// Stands in for Universal Image Loader's ImageLoadingListener under its shrunk
// name; com.b.a.b.g_2 adapts it to the real listener.
package com.b.a.b.f;

import android.graphics.Bitmap;
import android.view.View;

import com.b.a.b.a.b;

public interface a_2 {
    /** Loading started. */
    void b(String uri, View view);

    /** Loading failed. */
    void a(String uri, View view, b reason);

    /** Loading complete. */
    void a(String uri, View view, Bitmap bitmap);

    /** Loading cancelled. */
    void a(String uri, View view);
}
