/*
 * Holds one process-wide NotificationCompat.Builder: the setter replaces it each time and the
 * getter returns the latest one, or null before any set.
 */
package com.jd.healthy.daily.push.notification;

import androidx.core.app.NotificationCompat;

public final class GlobalNotificationBuilder {

    private GlobalNotificationBuilder() {
    }

    private static NotificationCompat.Builder sGlobalNotificationCompatBuilder;

    public static void setNotificationCompatBuilderInstance(NotificationCompat.Builder instance) {
        sGlobalNotificationCompatBuilder = instance;
    }

    public static NotificationCompat.Builder getNotificationCompatBuilderInstance() {
        return sGlobalNotificationCompatBuilder;
    }

}
