/*
 * Stand-in for the push SDK's PushManager. No push service can be had here: startWork binds at once,
 * making a channel id for this install and handing it to the app's push receiver as the SDK's
 * RECEIVE broadcast with method "method_bind".
 */
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public class PushManager {

    /**
     * Unlike the push SDK, which binds through its service and can fail, this stub binds at once
     * and always reports error 0.
     */
    public static void startWork(Context context, int loginType, String apiKey) {
        String channelId = context.getSharedPreferences("push", Context.MODE_PRIVATE).getString("channel", null);
        if (channelId == null) {
            channelId = UUID.randomUUID().toString().replace("-", "");
            context.getSharedPreferences("push", Context.MODE_PRIVATE).edit().putString("channel", channelId).commit();
        }
        Intent intent = new Intent(PushMessageReceiver.ACTION_RECEIVE);
        intent.setPackage(context.getPackageName());
        intent.putExtra("method", "method_bind");
        intent.putExtra("error_msg", 0);
        intent.putExtra("app_id", apiKey);
        intent.putExtra("user_id", "user");
        intent.putExtra("channel_id", channelId);
        intent.putExtra("request_id", "0");
        context.sendBroadcast(intent);
    }
}
