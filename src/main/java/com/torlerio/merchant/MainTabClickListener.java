/*
 * Click handler for the main tab buttons. An accepted click moves the pager and highlights the tab
 * through selectTab. A per-view timestamp map and the last accepted view id decide whether a click
 * counts. A network check blocks switching while offline.
 */
package com.torlerio.merchant;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

class MainTabClickListener implements View.OnClickListener {
    final MainActivity activity;
    /**
     * Maps each clicked view's id, as a string, to its last click time, also stored as a string.
     */
    private Map clickTimes = new HashMap();
    private int lastClickedId = 0;

    MainTabClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String tag = v.getId() + "";
        boolean acceptClick = true;

        long currentTimestamp = System.currentTimeMillis();

        // a click on the last clicked view only counts within 2 seconds of its previous click
        if (lastClickedId == v.getId()) {
            String lastClickTimestamp = (String) clickTimes.get(tag);

            if (lastClickTimestamp != null) {
                if (currentTimestamp - Long.parseLong(lastClickTimestamp) < 2000) {
                    acceptClick = true;
                }
                else {
                    acceptClick = false;
                }
            }
            else {
                acceptClick = false;
            }
        }
        else {
            acceptClick = true;
        }

        // The time is recorded for every click, accepted or not. A tab clicked at t=0 is accepted,
        // and the same tab at 1500 is accepted. At 5000 it is rejected because of the 3500 ms gap,
        // but the stamp becomes 5000, so a click at 6000 counts again.
        clickTimes.put(tag, String.valueOf(currentTimestamp));

        if (acceptClick) {
            ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);

            if (connectivityManager.getActiveNetworkInfo() == null || !connectivityManager.getActiveNetworkInfo().isConnected()) {
                Toast.makeText(activity, "网络链接无法使用", Toast.LENGTH_SHORT).show();
            }
            else {
                // Only an accepted click with a network updates lastClickedId, so an offline click
                // keeps the previous id.
                lastClickedId = v.getId();

                switch (v.getId()) {
                    case R.id.activity_main_relativelayout_1:
                        activity.pager.setCurrentItem(0);

                        activity.selectTab(0);
                        break;

                    case R.id.activity_main_relativelayout_2:
                        activity.pager.setCurrentItem(1);

                        activity.selectTab(1);
                        break;

                    case R.id.activity_main_relativelayout_3:
                    // The person image and the third tab both lead to page 2.
                    case R.id.activity_main_imageview_person:
                        activity.pager.setCurrentItem(2);

                        activity.selectTab(2);
                        break;

                    case R.id.activity_main_relativelayout_4:
                        activity.pager.setCurrentItem(3);

                        activity.selectTab(3);
                        break;

                    case R.id.activity_main_relativelayout_5:
                        activity.pager.setCurrentItem(4);

                        activity.selectTab(4);
                        break;
                }
            }
        }
    }
}
