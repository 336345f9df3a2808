/*
 * Registers the app's high-importance notification channel on Android O and later and returns its
 * id; on older versions it does nothing and returns null. The channel enables vibration and shows
 * only private content on the lock screen.
 */
package com.jd.healthy.daily.push.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

public class NotificationUtil {

    public static String createNotificationChannel(Context context) {
        // NotificationChannel
        String channelId = null;
        // Channels exist only from API 26, so below that the method returns null and notifications
        // are posted without a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channelId = "JDH_JKSB_NOTIFICATION_CHANNEL_0";
            CharSequence channelName = "\u4eba\u6c11\u65e5\u62a5\u5065\u5eb7";
            String channelDescription = "\u4eba\u6c11\u65e5\u62a5\u5065\u5eb7\u901a\u77e5";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            //实例化一个NotificationChannel。重要程度 ，名字，简短描述
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
            //添加channel的描述
            notificationChannel.setDescription(channelDescription);
            //是否需要震动，达到一个提醒的效果
            notificationChannel.enableVibration(true);
            //设置锁屏上该渠道通知的可见性
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            //在notification manager中注册这个渠道channel 这个函数可以被调用很多次
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Creating a channel whose id already exists does not add a duplicate, so callers may
            // invoke this before every notification.
            notificationManager.createNotificationChannel(notificationChannel);
        }
        return channelId;
    }
}
