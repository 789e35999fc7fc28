/*
 * Opens a search bar as a popup over the fragment's root view when the search button is tapped. A
 * new popup is inflated on each tap. SearchSubmitListener receives the text field and the popup,
 * runs the search and closes the popup.
 */
package com.torlerio.merchant.mall;

import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlerio.merchant.R;
import com.torlerio.merchant.util.CommonUtils;

class SearchClickListener implements View.OnClickListener {

    final MallFragment fragment;

    SearchClickListener(MallFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onClick(View v) {

        LayoutInflater inflater = LayoutInflater.from(fragment.getActivity());
        RelativeLayout searchBarLayout = (RelativeLayout) inflater.inflate(
                R.layout.fragment_mall__searchbar, null);

        // The popup is full width and wraps its height; focusable true lets the EditText take
        // keyboard input.
        PopupWindow popupWindow=	new PopupWindow(searchBarLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable lets the popup see outside touches, which setOutsideTouchable then
        // uses to close it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);

        TextView searchButton=(TextView)	searchBarLayout.findViewById(R.id.fragment_mall__searcharbar_relativeloyout_search);
        EditText editText=		(EditText)	searchBarLayout.findViewById(R.id.fragment_mall__searcharbar_relativeloyout_edit);
        searchButton.setOnClickListener(new SearchSubmitListener(this,editText,popupWindow));


        //在根视图左上角显示搜索栏
        Rect bounds = CommonUtils.getViewBounds(fragment.rootView);
        // With TOP|LEFT gravity, x and y are offsets from the window's top-left corner, so the
        // root view's own bounds place the bar over it.
        popupWindow.showAtLocation(fragment.rootView,  Gravity.TOP |Gravity.LEFT , bounds.left, bounds.top);


    }

}
