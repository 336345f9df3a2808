/*
 * Tests the push path from start to click. initPushService asks the push SDK to start, and
 * runStartedServices then builds each DailyPushIntentService that was started, so its callbacks
 * run. The first round stores push_cid. After sendTransmitMessage, the second round posts one
 * notification. Its content intent is handed straight to GeTuiNotificationClickReceiver, and
 * DailyData.nextStarted returns the page that was opened.
 */
package com.jd.healthy.daily.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.PushManager;
import com.jd.healthy.daily.DailyApplication;
import com.jd.healthy.daily.ui.activity.DailyData;
import com.jd.healthy.lib.base.utils.SharePreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

/**
 * A push message: once push is started the client id reaches the app, a pass-through message (the
 * app in the background) becomes a notification, and its click opens the page of its contentType.
 */
@RunWith(RobolectricTestRunner.class)
public class DailyPushIntentServiceTest {

    /** Runs the services the push stand-in started, as the system would. */
    private static void runStartedServices(Application app) {
        // Drains every service started so far and ignores the ones that are not
        // DailyPushIntentService. Each matching service gets one create, startCommand and destroy,
        // like a single system run.
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            if (DailyPushIntentService.class.getName().equals(started.getComponent().getClassName())) {
                Robolectric.buildService(DailyPushIntentService.class, started).create().startCommand(0, 1).destroy();
            }
        }
    }

    @Test
    public void messageBecomesANotificationThatOpensItsArticle() {
        Application app = RuntimeEnvironment.getApplication();
        DailyApplication.initPushService();
        runStartedServices(app);
        // A non-empty push_cid shows that the client-id callback reached the app and was stored.
        assertTrue(!SharePreferenceUtil.getSharePreference(app).getString("push_cid", "").isEmpty());

        // contentType 1 sends the click to MasterDetailActivity, and "refld", spelled as the app
        // reads it, comes back as the newsId extra.
        String payload = "{\"title\": \"健康提醒\", \"content\": \"秋冬季节如何预防流感\", \"contentType\": 1, \"refld\": \"a1001\"}";
        assertTrue(PushManager.getInstance().sendTransmitMessage(app, payload.getBytes(StandardCharsets.UTF_8)));
        runStartedServices(app);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("健康提醒", shadowOf(notification).getContentTitle().toString());
        assertEquals("秋冬季节如何预防流感", shadowOf(notification).getContentText().toString());

        // The PendingIntent's saved intent is delivered directly to the receiver instead of going
        // through a broadcast.
        Intent click = shadowOf(notification.contentIntent).getSavedIntent();
        new GeTuiNotificationClickReceiver().onReceive(app, click);
        // nextStarted waits, because the click is routed off the main thread.
        Intent opened = DailyData.nextStarted();
        assertEquals("cn.britenor.kernel.newsdetail.master.MasterDetailActivity", opened.getComponent().getClassName());
        assertEquals("a1001", opened.getStringExtra("newsId"));
    }
}
