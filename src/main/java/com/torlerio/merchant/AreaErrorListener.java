/*
 * Handles a failed Volley request by showing a centred toast with the area_message_volley_error
 * string and dismissing the progress indicator held by CommonUtils.
 */
package com.torlerio.merchant;

import android.content.Context;
import android.view.Gravity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.torlerio.merchant.util.CommonUtils;

class AreaErrorListener implements Response.ErrorListener {
    private final Context context;

    AreaErrorListener(Context context) {
        this.context = context;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        CommonUtils.showToast(context, context.getString(R.string.area_message_volley_error), Gravity.CENTER);
        CommonUtils.dismissProgress();
    }
}
