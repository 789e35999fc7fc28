/*
 * Loads the page for the subtitle picked from the title drop-down, then closes the drop-down.
 */
package com.torlerio.merchant.mall;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListPopupWindow;

import com.torlerio.merchant.util.UserDataStore;

import java.util.regex.Matcher;

class SubtitleItemListener implements AdapterView.OnItemClickListener {

    private final ListPopupWindow window;
    private final SubtitleMenuListener parent;


    SubtitleItemListener(SubtitleMenuListener parent,ListPopupWindow window) {
        this.parent=parent;
        this.window=window;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int pos,
                            long id) {
        //在此加载页面
        String url = parent.fragment.subtitleLink;
        // The login key is filled in only for links on the portal host; other hosts get an empty
        // string.
        url = url.replaceAll("[@]loginkey", parent.fragment.loginKeyFor(url));
        url = url.replaceAll("[@]area", UserDataStore.getInstance().getArea());
        url = url.replaceAll("[@]longitude", UserDataStore.getInstance().getLongitude());
        url = url.replaceAll("[@]latitude", UserDataStore.getInstance().getLatitude());
        // pos indexes subtitleNames in adapter order: with the names A,B, tapping the second row
        // puts B in place of @subtitle. quoteReplacement keeps any $ or \ in the name literal.
        url = url.replaceAll("[@]subtitle", Matcher.quoteReplacement((String) parent.fragment.subtitleNames.get(pos)));
        window.dismiss();
        // Only currentUrl changes, leaving loadedUrl as the tab's page for reloadPage.
        parent.fragment.currentUrl = url;

        parent.fragment.webView.loadUrl(url);


    }
}
