// Stands in for the WeChat SDK's SendMessageToWX.Req under its shrunk name: a plain holder.
package com.tencent.mm.sdk.modelmsg;

public class h {
    /** transaction */
    public String a;
    /** open id */
    public String b;
    /** message */
    public WXMediaMessage c;
    /** scene */
    public int d;
}
