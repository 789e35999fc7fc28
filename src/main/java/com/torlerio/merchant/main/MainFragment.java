/*
 * Builds the home screen: a five-slot round carousel filled from the configured banners, plus
 * top-bar controls for area choice, an emergency call and a page opened through MainActivity. The
 * inflated view is cached, so later onCreateView calls return it unchanged. onResume refreshes the
 * area labels each time the fragment returns, for example after AreaActivity closes. The host must
 * pass its MainActivity through setMainActivity, since the carousel and top-right handlers call
 * into it. onPause and onResume also mark the page for Umeng analytics.
 */
package com.torlerio.merchant.main;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlerio.merchant.AppConfig;
import com.torlerio.merchant.MainActivity;
import com.torlerio.merchant.R;
import com.torlerio.merchant.model.LinkInfo;
import com.torlerio.merchant.util.UserDataStore;
import com.umeng.analytics.MobclickAgent;

import fr.ixverix.carousel.Carousel;
import fr.ixverix.carousel.CarouselAdapter;
import fr.ixverix.carousel.round.RoundCarouselAdapter;
import fr.ixverix.carousel.round.RoundData;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class MainFragment extends Fragment {

    /**
     * Created once per fragment instance; onResume looks its labels up again from it.
     */
    private View rootView;
    private CarouselAdapter carouselAdapter;
    private Carousel carousel;
    /**
     * Carousel data, filled only on the first onCreateView because later calls return the cached
     * view early.
     */
    private final List items = new ArrayList();
    /**
     * Host activity, set through setMainActivity; null until then.
     */
    MainActivity mainActivity;

    public MainActivity getMainActivity() {
        return mainActivity;
    }

    public void setMainActivity(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (rootView != null) {
            // Returning the cached view skips the setup below, so items and listeners are not
            // added a second time.
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_main, container, false);

        carousel = (Carousel) rootView.findViewById(R.id.carousel);
        // Every title and description starts empty, so the carousel always gets five slots
        // whatever the banner count.
        String title_a = "";
        String title_b = "";
        String title_c = "";
        String title_d = "";
        String title_e = "";
        String desc_a = "";
        String desc_b = "";
        String desc_c = "";
        String desc_d = "";
        String desc_e = "";

        // Slot n is filled only when more than n banners exist; with three banners, slots a to c
        // get text and slots d and e stay empty.
        if (AppConfig.getInstance().getBanners().size() > 0) {
            title_a = ((LinkInfo) AppConfig.getInstance().getBanners().get(0))
                    .getTitle();
            desc_a = ((LinkInfo) AppConfig.getInstance().getBanners().get(0))
                    .getDescription();
        }

        if (AppConfig.getInstance().getBanners().size() > 1) {
            title_b = ((LinkInfo) AppConfig.getInstance().getBanners().get(1))
                    .getTitle();
            desc_b = ((LinkInfo) AppConfig.getInstance().getBanners().get(1))
                    .getDescription();
        }
        if (AppConfig.getInstance().getBanners().size() > 2) {
            title_c = ((LinkInfo) AppConfig.getInstance().getBanners().get(2))
                    .getTitle();
            desc_c = ((LinkInfo) AppConfig.getInstance().getBanners().get(2))
                    .getDescription();
        }
        if (AppConfig.getInstance().getBanners().size() > 3) {
            title_d = ((LinkInfo) AppConfig.getInstance().getBanners().get(3))
                    .getTitle();
            desc_d = ((LinkInfo) AppConfig.getInstance().getBanners().get(3))
                    .getDescription();
        }
        if (AppConfig.getInstance().getBanners().size() > 4) {
            title_e = ((LinkInfo) AppConfig.getInstance().getBanners().get(4))
                    .getTitle();
            desc_e = ((LinkInfo) AppConfig.getInstance().getBanners().get(4))
                    .getDescription();
        }

        // Each slot gets a title, two resource names, a description and its index 0 to 4, in the
        // order added.
        items.add(new RoundData(title_a, "main_function_mohu_01",
                "main_function_01", desc_a, 0));
        items.add(new RoundData(title_b, "main_function_mohu_02",
                "main_function_02", desc_b, 1));
        items.add(new RoundData(title_c, "main_function_mohu_03",
                "main_function_03", desc_c, 2));
        items.add(new RoundData(title_d, "main_function_mohu_04",
                "main_function_04", desc_d, 3));
        items.add(new RoundData(title_e, "main_function_mohu_05",
                "main_function_05", desc_e, 4));
        carouselAdapter = new RoundCarouselAdapter(getActivity(), items);
        carousel.setAdapter(carouselAdapter);
        carouselAdapter.notifyDataSetChanged();

        carousel.setOnItemClickListener(new MainCarouselClickListener(this));

        // These views are stored in the shared config, so other code can reach this fragment's
        // title and subtitle. onDestroy lets them go again.
        AppConfig.getInstance().titleTextView = (TextView) rootView
                .findViewById(R.id.fragment_main_text_title_01);
        AppConfig.getInstance().subtitleTextView = (TextView) rootView
                .findViewById(R.id.fragment_main_text_description_01);


        final TextView topRightTextView = (TextView) rootView
                .findViewById(R.id.fragment_main_textview_top_right);
        // The top-right label opens page 9 through MainTopRightClickListener.
        topRightTextView.setOnClickListener(new MainTopRightClickListener(this));

        final TextView cityTextView = (TextView) rootView
                .findViewById(R.id.fragment_main_textview_top_city);
        final ImageView locateImageView = (ImageView) rootView
                .findViewById(R.id.fragment_main_imageview_top_location_service);
        final ImageView callImageView = (ImageView) rootView
                .findViewById(R.id.fragment_main_imageview_top_emergency_call);
        // The city label and the location icon share one listener, so both open AreaActivity.
        final MainAreaClickListener areaClickListener = new MainAreaClickListener(this);
        cityTextView.setOnClickListener(areaClickListener);
        locateImageView.setOnClickListener(areaClickListener);
        callImageView.setOnClickListener(new MainCallClickListener(this));

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the Umeng page view started in onResume.
        MobclickAgent.onPageEnd("MainScreen");
    }

    @Override
    public void onResume() {
        super.onResume();

        final TextView infoTextView = (TextView) rootView
                .findViewById(R.id.fragment_main_text_02);

        // The area name comes from the current session when there is one, and otherwise a fixed
        // placeholder text is shown.
        if (AppConfig.getInstance().getSession() != null) {
            infoTextView.setText(AppConfig.getInstance().getSession()
                    .getAreaName());
        } else {
            infoTextView.setText("未知");
        }

        final TextView cityTextView = (TextView) rootView
                .findViewById(R.id.fragment_main_textview_top_city);
        // The stored area name is cut to its first three characters, so a five-character name
        // keeps characters 0 to 2; getAreaName must not return null here.
        final String city = UserDataStore.getInstance().getAreaName();
        cityTextView.setText(city.length() > 3 ? city.substring(0, 3) : city);
        MobclickAgent.onPageStart("MainScreen");
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        setUserVisibleHint(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared in onDestroy rather than onDestroyView, matching rootView, which lives as long
        // as the fragment instance.
        AppConfig.getInstance().titleTextView = null;
        AppConfig.getInstance().subtitleTextView = null;
    }

    @Override
    public void onStart() {
        super.onStart();

    }

}
