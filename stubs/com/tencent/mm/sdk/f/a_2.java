// Stands in for the WeChat SDK's IWXAPI under its shrunk name: keeps the registered
// app id and every request sent (in the public list sent).
package com.tencent.mm.sdk.f;

import com.tencent.mm.sdk.modelmsg.h;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
    public static final List<h> sent = new ArrayList<h>();

    public String appId;

    a_2(String appId) {
        this.appId = appId;
    }

    /** registerApp */
    public boolean a(String appId) {
        this.appId = appId;
        return true;
    }

    /** sendReq */
    public boolean a(h req) {
        sent.add(req);
        return true;
    }
}
