// Stands in for the support library's ViewPager: shows only the
// adapter's current page, putting its fragment into this view (no swiping, no neighbours).
package android.support.v4.view;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.database.DataSetObserver;
import android.support.v13.app.FragmentPagerAdapter;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

public class ViewPager extends FrameLayout {
    private FragmentPagerAdapter adapter;
    private int currentItem;
    private Fragment currentFragment;
    private final DataSetObserver observer = new AdapterObserver();

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(FragmentPagerAdapter newAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
            if (currentFragment != null) {
                hide(currentFragment);
            }
        }
        adapter = newAdapter;
        currentItem = 0;
        currentFragment = null;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
            if (adapter.getCount() > 0) {
                show(adapter.getItem(0), false);
            }
        }
    }

    public void setCurrentItem(int item) {
        if (adapter == null || adapter.getCount() <= 0) {
            return;
        }
        if (item < 0) {
            item = 0;
        } else if (item >= adapter.getCount()) {
            item = adapter.getCount() - 1;
        }
        currentItem = item;
        show(adapter.getItem(item), false);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * A page's fragment may hand back a view it kept from an earlier time; free it from any
     * parent it is still tied to (for instance one still running a removal transition).
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        ViewParent parent = child.getParent();
        if (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            group.endViewTransition(child);
            if (child.getParent() == group) {
                group.removeView(child);
            }
        }
        super.addView(child, index, params);
    }

    private void dataSetChanged() {
        if (currentFragment == null || adapter.getItemPosition(currentFragment) != FragmentPagerAdapter.POSITION_NONE) {
            return;
        }
        if (currentItem >= adapter.getCount()) {
            currentItem = adapter.getCount() - 1;
        }
        if (currentItem < 0) {
            hide(currentFragment);
            currentFragment = null;
            currentItem = 0;
            return;
        }
        show(adapter.getItem(currentItem), true);
    }

    /**
     * Puts the fragment into this view in place of the current one. The previous page's
     * fragment is only detached (its view goes, the fragment stays), so it can come back.
     */
    private void show(Fragment fragment, boolean remake) {
        FragmentManager fm = adapter.getFragmentManager();
        if (fragment == currentFragment) {
            if (fragment != null && remake) {
                fm.beginTransaction().detach(fragment).commitNowAllowingStateLoss();
                fm.beginTransaction().attach(fragment).commitNowAllowingStateLoss();
            }
            return;
        }
        if (currentFragment != null) {
            hide(currentFragment);
        }
        currentFragment = fragment;
        if (fragment == null) {
            return;
        }
        if (fragment.isDetached()) {
            fm.beginTransaction().attach(fragment).commitNowAllowingStateLoss();
        } else if (!fragment.isAdded()) {
            fm.beginTransaction().add(getId(), fragment).commitNowAllowingStateLoss();
        }
    }

    private void hide(Fragment fragment) {
        if (fragment.isAdded()) {
            adapter.getFragmentManager().beginTransaction().detach(fragment).commitNowAllowingStateLoss();
        }
    }

    private class AdapterObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            dataSetChanged();
        }
    }
}
