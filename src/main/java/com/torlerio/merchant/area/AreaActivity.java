/*
 * Lets the user pick a district by drilling down three levels (province, city, then district),
 * each loaded from the server into one ListView. The three code fields record the path so far, and
 * getLevel derives the current level from them. loadAreas fetches the list for that level,
 * AreaListResponseListener fills the matching list and rows, and AreaItemClickListener sets the
 * next code and calls loadAreas again. Choosing a district calls submitSelection, which saves the
 * area and closes the screen. Hardware back climbs one level, while the back image closes
 * outright.
 */
package com.torlerio.merchant.area;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.torlerio.merchant.AppConfig;
import com.torlerio.merchant.R;
import com.torlerio.merchant.system.AngeiApplication;
import com.torlerio.merchant.util.CommonUtils;
import com.torlerio.merchant.util.UserDataStore;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市切换
 *
 */
public class AreaActivity extends Activity {

    /**
     * Code of the chosen province, null until one is picked; getLevel and the cities URL read it.
     */
    String provinceCode = null;

    String cityCode = null;

    String districtCode = null;

    String districtName = null;

    /**
     * Each list holds AppSession entries in the same order as the rows shown for its level, so a
     * row position indexes it directly.
     */
    List provinces = new ArrayList();

    List cities = new ArrayList();

    List districts = new ArrayList();

    ListView listView;

    /**
     * Level 0 lists provinces, 1 lists cities of provinceCode, 2 lists districts of cityCode; for
     * example, a set province and a null city give 1.
     */
    final int getLevel()
    {
        if (provinceCode == null) {
            return 0;
        }

        if (cityCode == null) {
            return 1;
        }

        return 2;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_area);

        this.listView = (ListView) this.findViewById(R.id.activity_area_listview);

        final ImageView backImageView = (ImageView) this
                .findViewById(R.id.activity_area_imageview_back);
        backImageView.setOnClickListener(new AreaBackListener(this));

        this.loadAreas();
    }

    @Override
    public void onBackPressed()
    {
        // At level 1 everything is reset so provinces reload; at level 2 only city and district
        // are reset, keeping provinceCode so the same province's cities reload.
        if (this.getLevel() == 0) {
            super.onBackPressed();
        } else if (this.getLevel() == 1) {
            this.districtCode = null;
            this.districtName = null;
            this.cityCode = null;
            this.provinceCode = null;
            this.loadAreas();
        } else {
            this.districtCode = null;
            this.districtName = null;
            this.cityCode = null;
            this.loadAreas();
        }
    }

    final void loadAreas()
    {
        String url = null;

        // Clearing the list for this level and those below it keeps row positions aligned with
        // list indexes, since the response listener only appends.
        if (this.getLevel() == 0) {
            url = AppConfig.getInstance().provincesUrl;
            provinces.clear();
            cities.clear();
            districts.clear();
        } else if (this.getLevel() == 1) {
            url = AppConfig.getInstance().citiesUrl + this.provinceCode;
            cities.clear();
            districts.clear();
        } else {
            url = AppConfig.getInstance().countiesUrl + this.cityCode;
            districts.clear();
        }

        CommonUtils.showProgress(this);

        // 1 = POST
        AngeiApplication
                .getInstance()
                .addToRequestQueue(
                        new StringRequest(Request.Method.POST, url, new AreaListResponseListener(
                                this), new AreaErrorListener(this)));
    }

    final void submitSelection()
    {
        if (this.districtCode == null || "".equals(this.districtCode)) {
            return;
        }

        // Without a login key the choice is kept only on the device and the screen closes without
        // a request.
        final String key = UserDataStore.getInstance().getLoginKey();

        if (key == null || "".equals(key)) {
            UserDataStore.getInstance().setArea(this.districtCode);
            UserDataStore.getInstance().setAreaName(this.districtName);
            this.finish();
            return;
        }

        // The template's literal @loginkey and @area markers are replaced with the login key and
        // district code; [@] matches a plain @ in the regex.
        final String url = AppConfig.getInstance().updateAreaUrl
                .replaceAll("[@]loginkey", key).replaceAll("[@]area",
                        this.districtCode);

        CommonUtils.showProgress(this);

        // 1 = POST
        AngeiApplication
                .getInstance()
                .addToRequestQueue(
                        new StringRequest(Request.Method.POST, url,
                                new AreaSubmitResponseListener(this),
                                AppConfig.getInstance()
                                        .createErrorListener(this)));
    }

    @Override
    public void onPause()
    {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
