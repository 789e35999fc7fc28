// Stands in for the WeChat SDK's WXAPIFactory under its shrunk name; the
// context is not touched.
package com.tencent.mm.sdk.f;

import android.content.Context;

public class c {
    /** createWXAPI */
    public static a_2 a(Context context, String appId) {
        return new a_2(appId);
    }

    /** createWXAPI */
    public static a_2 a(Context context, String appId, boolean checkSignature) {
        return new a_2(appId);
    }
}
