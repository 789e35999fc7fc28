package com.torlerio.merchant;

import android.content.Context;
import android.view.Gravity;

import com.torlerio.merchant.util.CommonUtils;

class AreaErrorListener implements com.a.a.u {
    private final Context context;

    AreaErrorListener(Context context) {
        this.context = context;
    }

    @Override
    public void a(com.a.a.aa error) {
        CommonUtils.showToast(context, context.getString(R.string.area_message_volley_error), Gravity.CENTER);
        CommonUtils.dismissProgress();
    }
}
