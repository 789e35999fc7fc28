// Stands in for the push service's entry point under its shrunk name: keeps what it is
// given (the alias) in a public field; the action/extra names are this stand-in's own.
package cn.jpush.android.b;

import android.content.Context;

public class f {
    /** Action: connection state changed (extra l_2). */
    public static final String a = "push.standin.CONNECTION_CHANGE";
    /** Action: registered (extra m_2). */
    public static final String b = "push.standin.REGISTRATION";
    /** Action: custom message received (extras u, x). */
    public static final String f = "push.standin.MESSAGE_RECEIVED";
    /** Action: notification received (extra y). */
    public static final String g = "push.standin.NOTIFICATION_RECEIVED";
    /** Action: notification opened by the user. */
    public static final String h_2 = "push.standin.NOTIFICATION_OPENED";
    /** Action: rich push callback (extra x). */
    public static final String F = "push.standin.RICH_PUSH_CALLBACK";

    /** Extra: connected, a boolean. */
    public static final String l_2 = "push.standin.extra.CONNECTED";
    /** Extra: registration id, a String. */
    public static final String m_2 = "push.standin.extra.REGISTRATION_ID";
    /** Extra: message text, a String. */
    public static final String u = "push.standin.extra.MESSAGE";
    /** Extra: extras as JSON, a String. */
    public static final String x = "push.standin.extra.EXTRA";
    /** Extra: notification id, an int. */
    public static final String y = "push.standin.extra.NOTIFICATION_ID";

    public static String alias;

    /** setDebugMode */
    public static void a(boolean debugMode) {
    }

    /** init */
    public static void a(Context ctx) {
    }

    /** setAlias: keeps the alias and reports success (code 0). */
    public static void a(Context ctx, String newAlias, h callback) {
        alias = newAlias;
        callback.a(0, newAlias, null);
    }
}
