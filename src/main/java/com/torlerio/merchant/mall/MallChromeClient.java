/*
 * Gives the mall WebView native handling of page geolocation requests, JavaScript alert and
 * confirm dialogs, and load progress. Dialogs are built on the fragment's activity and hand the
 * JsResult to small button listeners, which settle it. Progress updates drive the fragment's
 * progress bar.
 */
package com.torlerio.merchant.mall;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class MallChromeClient extends WebChromeClient {
    final MallFragment fragment;

    MallChromeClient(MallFragment fragment) {

        this.fragment=fragment;
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin,
                                                   GeolocationPermissions.Callback callback) {
        // Grants access to every requesting origin; the false flag means the grant is not
        // retained, so later requests come through here again.
        callback.invoke(origin, true, false);// 设置允许使用地理数据
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message,
                             final JsResult result) {
        // The dialog cannot be cancelled, so OK is the only way out and the JsResult is always
        // settled.
        new AlertDialog.Builder(fragment.getActivity())
                .setMessage(message)
                .setPositiveButton(android.R.string.ok,
                        new JsAlertOkListener(this,result)).setCancelable(false).create().show();
        // Returning true tells the WebView that this client shows the dialog itself.
        return true;
    }


    @Override
    public boolean onJsConfirm(WebView view, String url, String message,
                               final JsResult result) {
        new AlertDialog.Builder(fragment.getActivity()).setMessage(message)
                .setPositiveButton(android.R.string.ok,
                        new JsConfirmOkListener(this,result))
                .setNegativeButton(android.R.string.cancel,
                        new JsConfirmCancelListener(this,result)).setCancelable(false)
                .create().show();
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // At 100 the bar is hidden with INVISIBLE, which keeps its layout space; any lower value
        // shows it again and sets its level.
        if (newProgress == 100) {
            fragment.progressBar.setVisibility(View.INVISIBLE);
        } else {
            if (View.INVISIBLE == fragment.progressBar.getVisibility()) {
                fragment.progressBar.setVisibility(View.VISIBLE);
            }

            fragment.progressBar.setProgress(newProgress);
        }
        super.onProgressChanged(view, newProgress);
    }
}
