/*
 * Volley string request that sends the image string as its only form parameter, "imagedata".
 * Volley encodes getParams as the body only for POST and PUT requests, so other methods send no
 * image.
 */
package com.torlerio.merchant;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class PhotoUploadRequest extends StringRequest {
    private final String imageData;

    PhotoUploadRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String imageData) {
        super(method, url, listener, errorListener);
        this.imageData = imageData;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();

        params.put("imagedata", imageData);

        return params;
    }
}
