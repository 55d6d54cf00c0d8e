/*
 * Thin wrapper over the androidx NotificationCompat.Builder that exposes a fixed set of setters.
 * Each setter forwards to compatBuilder and returns this, so calls can be chained, and build()
 * produces a Notification from everything set so far. PRIORITY_LOW and VISIBILITY_SECRET use -1,
 * the same values the platform uses for low priority and secret visibility.
 */
package com.velrovo.naga.plugini.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

import com.tool.matrix_magicring.PreferenceNames;

public class NotificationCompat {
    public static final String CATEGORY_PROGRESS = PreferenceNames.get("");

    public static final int PRIORITY_LOW = -1;
    public static final int VISIBILITY_SECRET = -1;

    public static class Builder {

        /**
         * Public, so callers can set androidx options that are not wrapped here; those changes go
         * into the same notification.
         */
        public androidx.core.app.NotificationCompat.Builder compatBuilder;

        public Builder(Context context, String channelId) {
            // On Android O and later, channelId must name an existing notification channel; older
            // versions ignore it.
            compatBuilder = new androidx.core.app.NotificationCompat.Builder(context, channelId);
        }

        public Builder addAction(int icon, String title, PendingIntent intent) {
            compatBuilder.addAction(icon, title, intent);
            return this;
        }

        public Notification build() {
            return compatBuilder.build();
        }

        /**
         * When true, tapping the notification dismisses it.
         */
        public Builder setAutoCancel(boolean autoCancel) {
            compatBuilder.setAutoCancel(autoCancel);
            return this;
        }

        public Builder setCategory(String category) {
            compatBuilder.setCategory(category);
            return this;
        }

        public Builder setContentIntent(PendingIntent contentIntent) {
            compatBuilder.setContentIntent(contentIntent);
            return this;
        }

        public Builder setContentText(CharSequence text) {
            compatBuilder.setContentText(text);
            return this;
        }

        public Builder setContentTitle(CharSequence contentTitle) {
            compatBuilder.setContentTitle(contentTitle);
            return this;
        }

        public Builder setDefaults(int defaults) {
            compatBuilder.setDefaults(defaults);
            return this;
        }

        public Builder setOngoing(boolean ongoing) {
            compatBuilder.setOngoing(ongoing);
            return this;
        }

        /**
         * With this set, later updates under the same notification ID do not sound or vibrate
         * again, which suits repeated progress updates.
         */
        public Builder setOnlyAlertOnce(boolean onlyAlertOnce) {
            compatBuilder.setOnlyAlertOnce(onlyAlertOnce);
            return this;
        }

        /**
         * Affects only versions before Android O; from O on, the channel's importance decides
         * instead.
         */
        public Builder setPriority(int priority) {
            compatBuilder.setPriority(priority);
            return this;
        }

        /**
         * For example, max 100 and progress 40 show a bar 40% full. Passing indeterminate as true
         * shows a moving bar and ignores both numbers.
         */
        public Builder setProgress(int max, int progress, boolean indeterminate) {
            compatBuilder.setProgress(max, progress, indeterminate);
            return this;
        }

        public Builder setSmallIcon(int icon) {
            compatBuilder.setSmallIcon(icon);
            return this;
        }

        public Builder setTicker(CharSequence tickerText) {
            compatBuilder.setTicker(tickerText);
            return this;
        }

        /**
         * VISIBILITY_SECRET (-1) hides the notification completely on a secure lock screen.
         */
        public Builder setVisibility(int visibility) {
            compatBuilder.setVisibility(visibility);
            return this;
        }
    }
}
