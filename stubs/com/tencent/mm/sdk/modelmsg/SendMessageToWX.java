// Stands in for the WeChat SDK's SendMessageToWX: its request is a plain holder.
package com.tencent.mm.sdk.modelmsg;

public class SendMessageToWX {
    public static class Req {
        public static final int WXSceneSession = 0;
        public static final int WXSceneTimeline = 1;

        public String transaction;
        public String openId;
        public WXMediaMessage message;
        public int scene;
    }
}
