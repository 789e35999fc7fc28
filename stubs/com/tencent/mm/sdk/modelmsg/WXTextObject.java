// Stands in for the WeChat SDK's WXTextObject: a plain holder.
package com.tencent.mm.sdk.modelmsg;

public class WXTextObject {
    public String text;
}
