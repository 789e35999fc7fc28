/*
 * Receives failures of the favorites request sent by the fragment; a failed request produces no
 * visible change.
 */
package com.torlerio.merchant.mall;

import com.android.volley.Response;
import com.android.volley.VolleyError;

//获取收藏
class ErrorListener implements Response.ErrorListener {
    final MallFragment fragment;

    ErrorListener(MallFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
