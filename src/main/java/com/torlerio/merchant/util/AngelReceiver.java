/*
 * Receives push-service broadcasts, logs each one with all its extras, and acts on two kinds.
 * Custom messages are re-broadcast inside the app under its own action, but only while the main
 * activity is in the foreground. A tapped notification launches an activity chosen by login state
 * and passes the push extras to it. Registration, notification arrival, rich-push callbacks and
 * connection changes are only logged.
 */
package com.torlerio.merchant.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import com.torlerio.merchant.AppConfig;
import com.torlerio.merchant.LaunchActivity;
import com.torlerio.merchant.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.Set;

public class AngelReceiver extends BroadcastReceiver {
    /**
     * Each value is read with the getter matching its type: the notification id as int, the
     * connection state as boolean, everything else as String. A non-String value under any other key prints as null.
     */
    private static String dumpExtras(Bundle bundle) {
        // Each entry starts with a newline, so the result begins with a line break, and an empty
        // bundle gives an empty string.
        StringBuilder sb = new StringBuilder();
        Set keys = bundle.keySet();
        Iterator iterator = keys.iterator();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();

            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }

        return sb.toString();
    }

    /**
     * Forwards a custom push message as an app broadcast. When the main activity is not in the
     * foreground the message is dropped and nothing is kept for later.
     */
    private void handlePushMessage(Context context, Bundle bundle) {
        if (!MainActivity.isForeground) {
            return;
        }

        String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
        String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
        // Listeners must register for this exact action string. The message text is always
        // attached, even when it is null.
        Intent intent = new Intent("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION");
        intent.putExtra("message", message);
        // Extras are attached only when they parse as a non-empty JSON object. Blank text, invalid
        // JSON or {} leave them out, and the message is still sent.
        if (!CommonUtils.isEmpty(extras)) {
            try {
                JSONObject object = new JSONObject(extras);
                if ((object != null) && (object.length() > 0)) {
                    intent.putExtra("extras", extras);
                }

            } catch (JSONException e) {

            }
        }

        context.sendBroadcast(intent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // This bundle is used by dumpExtras and by every branch below, so the incoming intent is
        // expected to carry extras.
        Bundle bundle = intent.getExtras();
        Log.d("JPush", "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + dumpExtras(bundle));

        // Each branch compares the action with one push-service constant, and an action that
        // matches none reaches the final log line.
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            Log.d("JPush", "[MyReceiver] 接收Registration Id : " + regId);

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.d("JPush", "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
            handlePushMessage(context, bundle);

        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.d("JPush", "[MyReceiver] 接收到推送下来的通知");

            int notificationId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            Log.d("JPush", "[MyReceiver] 接收到推送下来的通知的ID: " + notificationId);

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.d("JPush", "[MyReceiver] 用户点击打开了通知");

            //自定义打开通知
            //判断用户是否登录
            if (AppConfig.getInstance().isLoggedIn()) {
                // Logged-in users go to LaunchActivity and all others to MainActivity, and either
                // way the whole push bundle is copied over. FLAG_ACTIVITY_NEW_TASK is needed
                // because a receiver's context is not an activity.
                Intent pushIntent = new Intent(context, LaunchActivity.class);
                pushIntent.putExtras(bundle);
                pushIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                context.startActivity(pushIntent);
            } else {
                Intent pushIntent = new Intent(context, MainActivity.class);
                pushIntent.putExtras(bundle);
                pushIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                context.startActivity(pushIntent);
            }
        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            Log.d("JPush", "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            // The state is read from the intent with false as the default, so a missing extra is
            // logged as disconnected.
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            Log.w("JPush", "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);

        } else {
            Log.d("JPush", "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }
}
