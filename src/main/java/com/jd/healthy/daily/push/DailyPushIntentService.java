/*
 * Receives push SDK callbacks. It stores the client id in shared preferences, and turns
 * pass-through messages into a local notification, but only while the app is in the background. A
 * message payload is parsed as a JSON object whose "title" and "content" strings become the
 * notification text. The whole message is attached to a broadcast intent for
 * GeTuiNotificationClickReceiver, which handles the tap. onCreate must run before any message
 * arrives, because addNotification posts through the manager created there. The other callbacks
 * only log or do nothing.
 */
package com.jd.healthy.daily.push;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.Person;
import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.jd.healthy.daily.R;
import com.jd.healthy.daily.push.notification.GlobalNotificationBuilder;
import com.jd.healthy.daily.push.notification.NotificationUtil;
import com.jd.healthy.daily.ui.activity.MainActivity;
import com.jd.healthy.lib.base.BaseDailyApplication;
import com.jd.healthy.lib.base.utils.ActivityHistoryManager;
import com.jd.healthy.lib.base.utils.SharePreferenceUtil;

/**
 * 继承 GTIntentService 接口来接收推送消息,需要在 AndroidManifest.xml 中注册使用。
 * onReceiveMessageData 处理透传消息。
 */
public class DailyPushIntentService extends GTIntentService {
    /**
     * Channel the builder posts to; it matches the id NotificationUtil.createNotificationChannel
     * registers on Android O and later, which is why addNotification registers the channel before
     * building.
     */
    public static final String notificationChannelId = "JDH_JKSB_NOTIFICATION_CHANNEL_0";
    public static final int NOTIFICATION_ID = 888;
    /**
     * Set in onCreate and stays null until then, so addNotification depends on onCreate having run
     * first.
     */
    private NotificationManagerCompat mNotificationManagerCompat;

    @Override
    public void onCreate() {
        super.onCreate();
        mNotificationManagerCompat = NotificationManagerCompat.from(BaseDailyApplication.getContext());
    }

    /**
     * 接收个推 clientid
     *
     * @param context
     * @param cid
     */
    @Override
    public void onReceiveClientId(Context context, String cid) {
        Log.d("PUSH", "onReceiveClientId:" + cid);
        // The client id is kept under "push_cid"; apply writes asynchronously, and each newer id
        // overwrites the previous one.
        SharePreferenceUtil.getSharePreference(BaseDailyApplication.getContext()).edit().putString("push_cid", cid)
                .apply();
    }

    /**
     * 接收个推透传消息
     *
     * @param context
     * @param msg
     */
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        Log.d("PUSH", "onReceiveMessageData:" );
        // When the app is in the foreground the message is dropped entirely rather than queued, so
        // it is never shown later.
        if(!ActivityHistoryManager.getInstance().isAppBackGround()){
            // 如果不在后台不弹通知
            return;
        }
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        byte[] payload = msg.getPayload();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();

        Log.d("GTIntentService", "onReceiveMessageData -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nmessageid = " + messageid + "\npkg = " + pkg
                + "\ncid = " + cid);

        // A null payload is only logged and produces no notification.
        if (payload == null) {
            Log.e("GTIntentService", "receiver payload = null");
        } else {
            // The payload is decoded with the platform default charset and must be a JSON object
            // with string "title" and "content" fields; for example
            // {"title":"News","content":"Hi"} gives a notification titled News with text Hi.
            String data = new String(payload);
            Log.d("GTIntentService", "receiver payload = " + data);
            Gson gson = new Gson();
            JsonObject obj = gson.fromJson(data,JsonObject.class);
            String title = obj.get("title").getAsString();
            String content = obj.get("content").getAsString();
            addNotification(title, content,msg);
        }
    }

    /**
     * cid 离线上线通知
     *
     * @param context
     * @param online
     */
    @Override
    public void onReceiveOnlineState(Context context, boolean online) {

    }

    /**
     * 各种事件处理回执
     *
     * @param context
     * @param cmdMessage
     */
    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        Log.d("PUSH", "onReceiveCommandResult:" + cmdMessage.toString());
    }

    /**
     * 通知到达，只有个推通道下发的通知会回调此方法
     *
     * @param context
     * @param msg
     */
    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
        Log.d("PUSH", "onNotificationMessageArrived:" + msg.toString());
    }

    /**
     * 通知点击，只有个推通道下发的通知会回调此方法
     *
     * @param context
     * @param msg
     */
    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
        Log.d("PUSH", "onNotificationMessageClicked:" + msg.toString());
    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }

    private void addNotification(CharSequence contentTitle, CharSequence contentText, GTTransmitMessage message) {
        // Current time in milliseconds, truncated to int, serves as both the notification id and
        // the PendingIntent request code. Each message therefore gets its own notification and its
        // own PendingIntent instead of replacing the last one. Two messages in the same
        // millisecond would share an id.
        int i = (int) System.currentTimeMillis();
        // An empty title falls back to the app name so the notification always has a heading.
        if (contentTitle.equals("")) {
            contentTitle = getString(R.string.app_name);
        }
        CharSequence title = contentTitle;
        Log.d("GTIntentService", "generateMessagingStyleNotification()");
        // Build intent for notification content
        Intent viewIntent = new Intent(this, GeTuiNotificationClickReceiver.class);
        Bundle bundle = new Bundle();
        // The full transmit message travels as a serializable extra under "message", the key
        // GeTuiNotificationClickReceiver reads back to re-parse the payload.
        bundle.putSerializable("message",message);
        viewIntent.putExtras(bundle);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addParentStack(MainActivity.class);
        stackBuilder.addNextIntent(viewIntent);
        // onClick
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                this,
                i,
                viewIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
        );
        // The same title is used as the sender name and the conversation title of the messaging
        // style.
        Person.Builder personBuilder = new Person.Builder().setName(title);
        NotificationCompat.MessagingStyle messagingStyle = new NotificationCompat.MessagingStyle(personBuilder.build()).setConversationTitle(title);
        // isGroupConversation
        messagingStyle.setGroupConversation(false);

        // Runs on every message; registering the same channel id again just reuses it. On Android
        // O and later it must precede posting, since the builder targets notificationChannelId.
        NotificationUtil.createNotificationChannel(this);
        NotificationCompat.Builder notificationCompatBuilder = new NotificationCompat.Builder(getApplicationContext(), notificationChannelId);
        // Each call replaces the builder held in GlobalNotificationBuilder, so only the most
        // recent one stays reachable there.
        GlobalNotificationBuilder.setNotificationCompatBuilderInstance(notificationCompatBuilder);

        // Priority and DEFAULT_ALL sound, light and vibration take effect on versions without
        // channels; on Android O and later the channel importance governs instead. Auto-cancel
        // removes the notification once it is tapped.
        NotificationCompat.Builder friendBuilder = notificationCompatBuilder
                .setStyle(messagingStyle)
                .setContentTitle(title)
                .setContentText(contentText)
                .setSmallIcon(R.mipmap.push)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.push))
                .setContentIntent(pendingIntent)
                //消息的提醒方式 声音灯光 震动
                .setDefaults(Notification.DEFAULT_ALL)
                .setColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary))
                .setAutoCancel(true)
                .setCategory(Notification.CATEGORY_MESSAGE)
                //设置优先级
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setVisibility(NotificationCompat.VISIBILITY_PRIVATE);
        Notification notification = friendBuilder.build();

        // Posted under the time-derived id i, so earlier notifications stay visible.
        mNotificationManagerCompat.notify(i, notification);
    }

}
