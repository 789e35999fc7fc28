/*
 * Opens the subtitle drop-down under the top bar when the title is tapped and lists subtitleNames;
 * SubtitleItemListener handles the chosen row.
 */
package com.torlerio.merchant.mall;

import android.graphics.Rect;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;

import com.torlerio.merchant.R;
import com.torlerio.merchant.util.CommonUtils;

class SubtitleMenuListener implements View.OnClickListener {

    final MallFragment fragment;


    SubtitleMenuListener(MallFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onClick(View v) {
        // 显示下拉菜单
        if (fragment.subtitleUrls != null && fragment.subtitleUrls.size() != 0) {
            // Reached only when the page listed at least one subtitle URL, although the rows show
            // the names; the bar's bounds set the list width.
            Rect bounds = CommonUtils.getViewBounds(fragment.topBar);

            ListPopupWindow window = new ListPopupWindow(fragment.getActivity());
            //给listpopupwindow设置个adapter
            window.setAdapter(new ArrayAdapter<String>(fragment.getActivity(), R.layout.fragment_mall__subtitles_row, fragment.subtitleNames));
            window.setWidth(bounds.width());
            window.setAnchorView(fragment.topBar);
            // Modal, so it takes all touch input while it is open.
            window.setModal(true);
            // The listener receives the window so it can dismiss it after a pick.
            window.setOnItemClickListener(new SubtitleItemListener(this,window));
            window.show();

        }


    }

}
