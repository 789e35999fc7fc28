/*
 * Cancels the pending JavaScript confirm when Cancel is pressed, so the page's confirm() call
 * returns false.
 */
package com.torlerio.merchant.mall;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsConfirmCancelListener implements DialogInterface.OnClickListener {
    private final JsResult result;
    final MallChromeClient client;

    JsConfirmCancelListener(MallChromeClient client, JsResult result) {
        this.client=client; this.result=result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.cancel();

    }
}
