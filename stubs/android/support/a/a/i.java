// Stands in for the support library's FragmentPagerAdapter under its shrunk name,
// working over the platform android.app.FragmentManager; shown by android.support.v4.e.bv.
package android.support.a.a;

import android.app.Fragment;
import android.app.FragmentManager;
import android.database.DataSetObservable;
import android.database.DataSetObserver;

public abstract class i {
    public static final int POSITION_UNCHANGED = -1;
    public static final int POSITION_NONE = -2;

    private final FragmentManager fragmentManager;
    private final DataSetObservable observable = new DataSetObservable();

    public i(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /** getItem: the fragment for a page. */
    public abstract Fragment a(int position);

    /** getCount */
    public abstract int b();

    /** getItemPosition: POSITION_NONE makes the pager build that page anew. */
    public int a(Object object) {
        return POSITION_UNCHANGED;
    }

    /** notifyDataSetChanged: tells the pager. */
    public void c() {
        observable.notifyChanged();
    }

    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
}
