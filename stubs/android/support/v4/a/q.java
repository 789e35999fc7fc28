// Stands in for the support library's FragmentActivity under its shrunk name;
// the app uses the platform fragment manager, so a plain Activity is enough.
package android.support.v4.a;

import android.app.Activity;

public class q extends Activity {
}
