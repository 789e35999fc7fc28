package com.torlerio.merchant;

import java.util.HashMap;
import java.util.Map;

class PhotoUploadRequest extends com.a.a.a.n {
    private final String imageData;

    PhotoUploadRequest(int method, String url, com.a.a.v listener, com.a.a.u errorListener, String imageData) {
        super(method, url, listener, errorListener);
        this.imageData = imageData;
    }

    @Override
    protected Map l() {
        Map params = new HashMap();

        params.put("imagedata", imageData);

        return params;
    }
}
