// Stands in for the push service's instrumented Activity base under its shrunk
// name; a plain Activity.
package cn.jpush.android.b;

import android.app.Activity;

public class d extends Activity {
}
