// Stands in for the push service's entry point: keeps what it is given (the alias) in a
// public field; the action/extra names are this stand-in's own.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    /** Extra: connected, a boolean. */
    public static final String ACTION_CONNECTION_CHANGE = "push.standin.CONNECTION_CHANGE";
    /** Extra: registration id. */
    public static final String ACTION_REGISTRATION_ID = "push.standin.REGISTRATION";
    /** Extras: message text and extras as JSON. */
    public static final String ACTION_MESSAGE_RECEIVED = "push.standin.MESSAGE_RECEIVED";
    /** Extra: notification id. */
    public static final String ACTION_NOTIFICATION_RECEIVED = "push.standin.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "push.standin.NOTIFICATION_OPENED";
    /** Extra: extras as JSON. */
    public static final String ACTION_RICHPUSH_CALLBACK = "push.standin.RICH_PUSH_CALLBACK";

    /** A boolean. */
    public static final String EXTRA_CONNECTION_CHANGE = "push.standin.extra.CONNECTED";
    public static final String EXTRA_REGISTRATION_ID = "push.standin.extra.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "push.standin.extra.MESSAGE";
    /** Extras as JSON, a String. */
    public static final String EXTRA_EXTRA = "push.standin.extra.EXTRA";
    /** An int. */
    public static final String EXTRA_NOTIFICATION_ID = "push.standin.extra.NOTIFICATION_ID";

    public static String alias;

    public static void setDebugMode(boolean debugMode) {
    }

    public static void init(Context ctx) {
    }

    /** Keeps the alias and reports success (code 0). */
    public static void setAlias(Context ctx, String newAlias, TagAliasCallback callback) {
        alias = newAlias;
        callback.gotResult(0, newAlias, null);
    }
}
