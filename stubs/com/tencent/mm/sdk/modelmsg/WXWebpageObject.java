// Stands in for the WeChat SDK's WXWebpageObject: a plain holder.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject {
    public String webpageUrl;
}
