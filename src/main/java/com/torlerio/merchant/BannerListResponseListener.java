/*
 * Parses a banner-list response into the shared AppConfig banner list and avatar URL, then asks
 * the activity to refresh its profile.
 */
package com.torlerio.merchant;

import com.android.volley.Response;
import com.torlerio.merchant.model.LinkInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BannerListResponseListener implements Response.Listener<String> {
    final MainActivity activity;

    BannerListResponseListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        parseBanners(response);
    }

    public void parseBanners(String response) {
        try {
            // The list is cleared before parsing, and a JSONException stops the loop without
            // rollback. If the third item lacks "url", the first two items stay and the rest are
            // dropped. A missing "data" array leaves the list empty and the avatar unchanged.
            AppConfig.getInstance().getBanners().clear();

            JSONObject jsonObject = new JSONObject(response);

            JSONArray array = jsonObject.getJSONArray("data");
            String avatar = jsonObject.getString("avatar");

            AppConfig.getInstance().setAvatarUrl(avatar);

            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = (JSONObject) array.get(i);
                LinkInfo linkInfo = new LinkInfo();

                String title = obj.getString("title");
                String url = obj.getString("url");

                linkInfo.setTitle(title);
                linkInfo.setUrl(url);
                if (obj.has("description")) {
                    String description = obj.getString("description");
                    linkInfo.setDescription(description);
                }

                AppConfig.getInstance().getBanners().add(linkInfo);
            }
        }
        catch (JSONException e) {
        }

        // This runs whether or not parsing succeeded.
        activity.refreshProfile();
    }
}
