/*
 * Static helpers that build NotificationChannel objects with fixed or caller-given ids and set
 * their light and description options, plus one wrapper that registers a broadcast receiver on an
 * activity. The factory methods only construct channels and nothing here submits them to a
 * NotificationManager. A caller therefore applies the setters first and registers the channel
 * afterwards, since most channel settings can no longer be changed by the app once the channel is
 * created.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.other.notification;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.IntentFilter;
import android.graphics.Color;

import com.revenuecat.purchases.amazon.purchasing.ProxyAmazonBillingActivityBroadcastReceiver;

public abstract class NotificationChannels {
    public static void enableChannelLights(NotificationChannel notificationChannel) {
        notificationChannel.enableLights(true);
    }

    public static NotificationChannel createLogChannel() {
        // High importance, so these notifications can pop up as heads-up.
        return new NotificationChannel("log_notification_channel", "log_notification", NotificationManager.IMPORTANCE_HIGH);
    }

    public static void setChannelLightColor(NotificationChannel notificationChannel) {
        notificationChannel.setLightColor(Color.RED);
    }

    public static NotificationChannel createAllPdfChannel() {
        return new NotificationChannel("all_pdf_read_channel", "All PDF Read Notifications", NotificationManager.IMPORTANCE_HIGH);
    }

    /**
     * Unlike the other factories, the id comes from the caller, while the display name is the same
     * for every id.
     */
    public static NotificationChannel createTtsChannel(String channelId) {
        // Low importance, so playback updates appear without sound.
        return new NotificationChannel(channelId, "TTS Playback", NotificationManager.IMPORTANCE_LOW);
    }

    public static void registerReceiver(Activity activity, ProxyAmazonBillingActivityBroadcastReceiver proxyAmazonBillingActivityBroadcastReceiver, IntentFilter intentFilter) {
        // The third argument is a receiver flags value, passed through as given.
        activity.registerReceiver(proxyAmazonBillingActivityBroadcastReceiver, intentFilter, 2);
    }

    public static void setChannelDescription(NotificationChannel notificationChannel) {
        notificationChannel.setDescription("Shows notifications about PDF documents");
    }

    public static NotificationChannel createNewFileReminderChannel() {
        return new NotificationChannel("NewFileReminder", "NewFileReminder", NotificationManager.IMPORTANCE_HIGH);
    }
}
