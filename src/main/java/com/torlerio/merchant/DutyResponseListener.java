/*
 * Copies the "duty" field of the response into the session's area name. It then reloads the web
 * page of the current tab if that tab's WebView exists, and reloads the avatar.
 */
package com.torlerio.merchant;

import com.android.volley.Response;
import org.json.JSONException;
import org.json.JSONObject;

class DutyResponseListener implements Response.Listener<String> {
    final MainActivity activity;

    DutyResponseListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        handleDutyResponse(response);
    }

    public void handleDutyResponse(String response) {
        try {
            JSONObject obj = new JSONObject(response);
            // Invalid JSON or a missing field keeps the previous area name, and the reload steps
            // below still run.
            String duty = obj.getString("duty");

            AppConfig.getInstance().getSession().setAreaName(duty);
        }
        catch (JSONException e) {
        }

        // currentTab values 0 to 4 match the tab types given to the first to fifth fragments in
        // MainPagerAdapter. Any other value reloads no tab. A fragment whose getWebView returns
        // null is skipped.
        if (activity.currentTab == 0) {
            if (activity.pagerAdapter.firstFragment.getWebView() != null) {
                activity.pagerAdapter.firstFragment.loadCurrentTabUrl();
            }
        }

        if (activity.currentTab == 1) {
            if (activity.pagerAdapter.secondFragment.getWebView() != null) {
                activity.pagerAdapter.secondFragment.loadCurrentTabUrl();
            }
        }

        if (activity.currentTab == 2) {
            if (activity.pagerAdapter.thirdFragment.getWebView() != null) {
                activity.pagerAdapter.thirdFragment.loadCurrentTabUrl();
            }
        }

        if (activity.currentTab == 3) {
            if (activity.pagerAdapter.fourthFragment.getWebView() != null) {
                activity.pagerAdapter.fourthFragment.loadCurrentTabUrl();
            }
        }

        if (activity.currentTab == 4) {
            if (activity.pagerAdapter.fifthFragment.getWebView() != null) {
                activity.pagerAdapter.fifthFragment.loadCurrentTabUrl();
            }
        }

        activity.loadAvatar();
    }
}
