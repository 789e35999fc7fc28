/*
 * Runs a search from the popup's text. An empty field just closes the popup; otherwise the search
 * link's placeholders are filled in and the result page is loaded in the fragment's WebView.
 */
package com.torlerio.merchant.mall;

import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.torlerio.merchant.util.UserDataStore;

class SearchSubmitListener implements View.OnClickListener {
    private final EditText editText;
    private final PopupWindow popupWindow;
    private final SearchClickListener parent;

    SearchSubmitListener( SearchClickListener parent,   EditText editText,   PopupWindow popupWindow) {
        this.parent=parent;this.editText=editText; this.popupWindow=popupWindow;
    }

    @Override
    public void onClick(View v) {
        if (editText.getText().toString().length() == 0) {
            popupWindow.dismiss();
        } else {
            String url = parent.fragment.searchLink;
            url = url.replaceAll("[@]loginkey", parent.fragment.loginKeyFor(url));
            url = url.replaceAll("[@]area", UserDataStore.getInstance().getArea());
            url = url.replaceAll("[@]longitude", UserDataStore.getInstance().getLongitude());
            url = url.replaceAll("[@]latitude", UserDataStore.getInstance().getLatitude());
            // Uri.encode percent-escapes the query, so red shoes becomes red%20shoes; its output
            // has no $ or \ that replaceAll would treat specially.
            url = url.replaceAll("[@]search", Uri.encode(editText.getText()
                    .toString()));
            popupWindow.dismiss();
            // Only currentUrl changes, so reloadPage still returns to the tab's own page.
            parent.fragment.currentUrl = url;
            parent.fragment.webView.loadUrl(url);
        }


    }
}
