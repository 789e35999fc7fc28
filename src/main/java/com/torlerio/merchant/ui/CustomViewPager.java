package com.torlerio.merchant.ui;

import android.content.Context;
import android.support.v4.e.bv;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager extends bv {

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }

    /**
     * Returning false means this view never takes the touch stream from its children during the
     * intercept pass.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent paramMotionEvent) {
        return false;
    }
}
