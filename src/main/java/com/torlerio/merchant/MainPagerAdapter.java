/*
 * Supplies five pages to the main ViewPager. Position 0 holds the home fragment or the first mall
 * fragment, and positions 1 to 4 hold four more mall fragments. All six fragments are created
 * together with the adapter and bound to the activity. Each mall fragment gets a tab type equal to
 * its position.
 */
package com.torlerio.merchant;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.v13.app.FragmentPagerAdapter;

import com.torlerio.merchant.main.MainFragment;
import com.torlerio.merchant.mall.MallFragment;

public class MainPagerAdapter extends FragmentPagerAdapter {
    boolean showHome = true;

    private MainFragment homeFragment = new MainFragment();

    MallFragment firstFragment = new MallFragment();
    MallFragment secondFragment = new MallFragment();
    MallFragment thirdFragment = new MallFragment();
    MallFragment fourthFragment = new MallFragment();
    MallFragment fifthFragment = new MallFragment();

    final MainActivity activity;

    public MainPagerAdapter(MainActivity activity, FragmentManager fm) {
        super(fm);

        this.activity = activity;

        homeFragment.setMainActivity(activity);

        firstFragment.setActivity(activity);
        secondFragment.setActivity(activity);
        thirdFragment.setActivity(activity);
        fourthFragment.setActivity(activity);
        fifthFragment.setActivity(activity);

        firstFragment.setTabType(0);
        secondFragment.setTabType(1);
        thirdFragment.setTabType(2);
        fourthFragment.setTabType(3);
        fifthFragment.setTabType(4);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE tells the pager on notifyDataSetChanged that every page has changed, so
        // the pages are rebuilt and a change to showHome can be picked up.
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                // Fetching position 0 also sets the tab bar: it is shown with the home page and
                // hidden with the first mall fragment.
                if (showHome) {
                    activity.setTabBarVisible(true);
                }
                else {
                    activity.setTabBarVisible(false);
                }

                return showHome ? homeFragment : firstFragment;
            case 1:
                return secondFragment;
            case 2:
                return thirdFragment;
            case 3:
                return fourthFragment;
            case 4:
                return fifthFragment;
        }

        // ViewPager only asks for positions below getCount, which is 5, so this is not reached.
        return null;
    }

    @Override
    public int getCount() {
        return 5;
    }
}
