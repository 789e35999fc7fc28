package com.torlerio.merchant.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.b.f;

import com.torlerio.merchant.AppConfig;
import com.torlerio.merchant.LaunchActivity;
import com.torlerio.merchant.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.Set;

/**
 * Dispatches on the intent action. Only two branches act: one rebroadcasts the message, the other
 * starts an activity. Every other branch only logs.
 */
public class AngelReceiver extends BroadcastReceiver {
    /**
     * Each value is read with the getter matching its type: f.y as int, f.l_2 as boolean,
     * everything else as String. A non-String value under any other key prints as null.
     */
    private static String dumpExtras(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        Set keys = bundle.keySet();
        Iterator iterator = keys.iterator();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();

            if (key.equals(f.y)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(f.l_2)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }

        return sb.toString();
    }

    private void handlePushMessage(Context paramContext, Bundle paramBundle) {
        // Messages are dropped unless MainActivity.isForeground is set.
        if (!MainActivity.isForeground) {
            return;
        }

        String message = paramBundle.getString(f.u);
        String extras = paramBundle.getString(f.x);
        Intent intent = new Intent("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION");
        intent.putExtra("message", message);
        // extras are attached only when they parse as a JSON object with at least one key. Blank,
        // unparsable or "{}" extras are left off, and the message is still sent.
        if (!CommonUtils.isEmpty(extras)) {
            try {
                JSONObject object = new JSONObject(extras);
                if ((object != null) && (object.length() > 0)) {
                    intent.putExtra("extras", extras);
                }

            } catch (JSONException localJSONException) {

            }
        }

        paramContext.sendBroadcast(intent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        Log.d("JPush", "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + dumpExtras(bundle));

        if (f.b.equals(intent.getAction())) {
            String regId = bundle.getString(f.m_2);
            Log.d("JPush", "[MyReceiver] 接收Registration Id : " + regId);

        } else if (f.f.equals(intent.getAction())) {
            Log.d("JPush", "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(f.u));
            handlePushMessage(context, bundle);

        } else if (f.g.equals(intent.getAction())) {
            Log.d("JPush", "[MyReceiver] 接收到推送下来的通知");

            int notifactionId = bundle.getInt(f.y);
            Log.d("JPush", "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

        } else if (f.h_2.equals(intent.getAction())) {
            Log.d("JPush", "[MyReceiver] 用户点击打开了通知");

            //自定义打开通知
            //判断用户是否登录
            if (AppConfig.getInstance().isLoggedIn()) {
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
        } else if (f.F.equals(intent.getAction())) {
            Log.d("JPush", "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(f.x));

        } else if (f.a.equals(intent.getAction())) {
            // false when the extra is absent.
            boolean connected = intent.getBooleanExtra(f.l_2, false);
            Log.w("JPush", "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);

        } else {
            Log.d("JPush", "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }
}
