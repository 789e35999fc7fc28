// Stands in for the push service's tag/alias callback under its shrunk name.
package cn.jpush.android.b;

import java.util.Set;

public interface h {
    void a(int code, String alias, Set tags);
}
