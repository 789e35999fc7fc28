// Stands in for the support library's FragmentActivity;
// the app uses the platform fragment manager, so a plain Activity is enough.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
