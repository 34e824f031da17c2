/*
 * Builds and posts one ongoing playback notification whose play, next and previous buttons send
 * broadcasts to PlayerBroadCastReceiver, and removes it again. showNotificationCustom fills two
 * RemoteViews, a compact one and an expanded one, with the same title, icons and click intents. It
 * chooses these from the NotificationButtonState it is given, then posts them under a fixed id.
 * Calling it again with a new state replaces the posted notification in place, so the controls are
 * redrawn by calling it on each state change. getActionIntent supplies the button intents from a
 * counter shared across calls, and removeNotification cancels by the same id.
 */
package player.notification

import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.util.Log
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat

import com.brateRen.core.enums.NotificationButtonState
import com.brateRen.core.utils.DeviceInfo as VersionUtils
import com.brateRen.core.utils.log

import pdfreader.pdfviewer.officetool.pdfscanner.DrawableRes
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds
import pdfreader.pdfviewer.officetool.pdfscanner.LayoutResources
import pdfreader.pdfviewer.officetool.pdfscanner.broadcast_receivers.PlayerBroadCastReceiver
import pdfreader.pdfviewer.officetool.pdfscanner.other.notification.NotificationChannels
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.ReadPdfFileActivity

/**
 * Holds the Context used for resources, the receiver intents, the launch intent and the
 * NotificationManager lookup; when it is an Activity, tapping the notification reopens that
 * Activity's class.
 */
class PlayerNotificationManager(private val context: Context) {

    /**
     * Must be the same id given to the channel factory and to the builder, since on Android 8 and
     * later a notification posted to a channel that does not exist is not shown.
     */
    private val channelId = "tts_playback_channel"
    /**
     * Shared by notify and cancel; because the id is fixed, each post replaces the previous
     * notification and removeNotification targets the one this class posted.
     */
    private val notificationId = 11
    private val notificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager


    /**
     * The builder marks the notification ongoing, so the user cannot swipe it away and this cancel
     * is the way to clear it.
     */
    fun removeNotification() {
        notificationManager.cancel(notificationId)
        log("remove notification called")
    }

    private var requestCode = 0
    /**
     * Wraps a broadcast to PlayerBroadCastReceiver whose action string is the command the receiver
     * reads; FLAG_IMMUTABLE is set because Android 12 and later require each PendingIntent to
     * declare its mutability.
     */
    private fun getActionIntent(actionPlay: String): PendingIntent {
        // Pre-increments the shared counter so each returned PendingIntent gets a new request
        // code; in one showNotificationCustom call starting from 0, previous gets 1, next 2 and
        // play or pause 3, and the next call continues with 4, 5 and 6.
        val requestCodeTemp: Int = ++requestCode
        val intent = Intent(context, PlayerBroadCastReceiver::class.java)
        Log.e("getActionIntent", "getActionIntent: $actionPlay")
        intent.action = actionPlay as String
        return PendingIntent.getBroadcast(
            context,
            requestCodeTemp,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    /**
     * fileName becomes the title text in both layouts, and checkString selects icons and click
     * targets; states not matched by the when leave the button views as the layout files define
     * them.
     */
    fun showNotificationCustom(
        fileName: String,
        checkString: NotificationButtonState
    ) {
        val notifiction_custom_layout = RemoteViews(
            context.packageName,
            LayoutResources.notifiction_custom_layout
        )
        // Expanded view for setCustomBigContentView; every change below is applied to both layouts
        // so the notification looks the same collapsed or expanded.
        val notifiction_custom_layout_r = RemoteViews(
            context.packageName,
            LayoutResources.notifiction_custom_layout_r
        )
        // Clears padding on the root view of each layout.
        notifiction_custom_layout.setViewPadding(ViewIds.layout, 0, 0, 0, 0)
        notifiction_custom_layout_r.setViewPadding(ViewIds.layout, 0, 0, 0, 0)
        // Both intents are built for every state, but only the PLAY branch attaches them; the
        // other branches clear the next and previous clicks.
        val pendingIntentPrev = getActionIntent("player_listener_ACTION_PREV")
        val pendingIntentNext = getActionIntent("player_listener_ACTION_NEXT")
        // Each branch sets the icon and click of the centre button, then the icons and clicks of
        // next and previous, once per layout.
        when (checkString) {
            // Playback is paused, so the centre button shows the play icon and sends the play
            // action, while next and previous show disabled icons.
            NotificationButtonState.PAUSE -> {
                val play_main = getActionIntent("player_listener_ACTION_PLAY")
                notifiction_custom_layout.setImageViewResource(
                    ViewIds.ivPlay,
                    DrawableRes.icon_play
                )
                notifiction_custom_layout_r.setImageViewResource(
                    ViewIds.ivPlay,
                    DrawableRes.icon_play
                )
                notifiction_custom_layout.setOnClickPendingIntent(ViewIds.ivPlay, play_main)
                notifiction_custom_layout_r.setOnClickPendingIntent(
                    ViewIds.ivPlay, play_main
                )
                notifiction_custom_layout.setImageViewResource(
                    ViewIds.ivNext,
                    DrawableRes.ic_play_next_disbale
                )
                notifiction_custom_layout_r.setImageViewResource(
                    ViewIds.ivNext,
                    DrawableRes.ic_play_next_disbale
                )
                notifiction_custom_layout.setImageViewResource(
                    ViewIds.ivPrev,
                    DrawableRes.ic_play_prev_disable
                )
                notifiction_custom_layout_r.setImageViewResource(
                    ViewIds.ivPrev,
                    DrawableRes.ic_play_prev_disable
                )
                // Passing null removes any click handler left from an earlier post, so the
                // disabled next and previous buttons do nothing when tapped.
                notifiction_custom_layout.setOnClickPendingIntent(ViewIds.ivNext, null)
                notifiction_custom_layout_r.setOnClickPendingIntent(ViewIds.ivNext, null)
                notifiction_custom_layout.setOnClickPendingIntent(ViewIds.ivPrev, null)
                notifiction_custom_layout_r.setOnClickPendingIntent(ViewIds.ivPrev, null)
            }

            // Playback is running: the centre button shows pause and sends the pause action, and
            // only in this state are next and previous enabled with their intents.
            NotificationButtonState.PLAY -> {
                val pause_main = getActionIntent("player_listener_ACTION_PAUSE")
                notifiction_custom_layout.setImageViewResource(
                    ViewIds.ivPlay,
                    DrawableRes.icon_pause
                )
                notifiction_custom_layout_r.setImageViewResource(
                    ViewIds.ivPlay,
                    DrawableRes.icon_pause
                )
                notifiction_custom_layout.setOnClickPendingIntent(ViewIds.ivPlay, pause_main)
                notifiction_custom_layout_r.setOnClickPendingIntent(ViewIds.ivPlay, pause_main)

                notifiction_custom_layout.setImageViewResource(
                    ViewIds.ivNext,
                    DrawableRes.ic_play_next
                )
                notifiction_custom_layout_r.setImageViewResource(
                    ViewIds.ivNext,
                    DrawableRes.ic_play_next
                )
                notifiction_custom_layout.setImageViewResource(
                    ViewIds.ivPrev,
                    DrawableRes.ic_play_prev
                )
                notifiction_custom_layout_r.setImageViewResource(
                    ViewIds.ivPrev,
                    DrawableRes.ic_play_prev
                )
                notifiction_custom_layout.setOnClickPendingIntent(
                    ViewIds.ivNext, pendingIntentNext
                )
                notifiction_custom_layout_r.setOnClickPendingIntent(
                    ViewIds.ivNext, pendingIntentNext
                )
                notifiction_custom_layout.setOnClickPendingIntent(
                    ViewIds.ivPrev, pendingIntentPrev
                )
                notifiction_custom_layout_r.setOnClickPendingIntent(
                    ViewIds.ivPrev, pendingIntentPrev
                )
            }

            // The replay icon sends the same play action as the PAUSE state; the receiver gets no
            // separate replay command.
            NotificationButtonState.REPLAY -> {
                val play_main = getActionIntent("player_listener_ACTION_PLAY")
                notifiction_custom_layout.setImageViewResource(
                    ViewIds.ivPlay, DrawableRes.icon_replay
                )
                notifiction_custom_layout_r.setImageViewResource(
                    ViewIds.ivPlay,
                    DrawableRes.icon_replay
                )
                notifiction_custom_layout.setOnClickPendingIntent(ViewIds.ivPlay, play_main)
                notifiction_custom_layout_r.setOnClickPendingIntent(
                    ViewIds.ivPlay, play_main
                )
                notifiction_custom_layout.setImageViewResource(
                    ViewIds.ivNext,
                    DrawableRes.ic_play_next_disbale
                )
                notifiction_custom_layout_r.setImageViewResource(
                    ViewIds.ivNext,
                    DrawableRes.ic_play_next_disbale
                )
                notifiction_custom_layout.setImageViewResource(
                    ViewIds.ivPrev,
                    DrawableRes.ic_play_prev_disable
                )
                notifiction_custom_layout_r.setImageViewResource(
                    ViewIds.ivPrev,
                    DrawableRes.ic_play_prev_disable
                )
                notifiction_custom_layout.setOnClickPendingIntent(ViewIds.ivNext, null)
                notifiction_custom_layout_r.setOnClickPendingIntent(ViewIds.ivNext, null)
                notifiction_custom_layout.setOnClickPendingIntent(ViewIds.ivPrev, null)
                notifiction_custom_layout_r.setOnClickPendingIntent(ViewIds.ivPrev, null)
            }

            // Same centre button as PLAY, pause icon and pause action, but next and previous stay
            // disabled and unclickable.
            NotificationButtonState.SINGLE_PAGE -> {
                val pause_main = getActionIntent("player_listener_ACTION_PAUSE")
                notifiction_custom_layout.setImageViewResource(
                    ViewIds.ivPlay,
                    DrawableRes.icon_pause
                )
                notifiction_custom_layout_r.setImageViewResource(
                    ViewIds.ivPlay,
                    DrawableRes.icon_pause
                )
                notifiction_custom_layout.setOnClickPendingIntent(ViewIds.ivPlay, pause_main)
                notifiction_custom_layout_r.setOnClickPendingIntent(ViewIds.ivPlay, pause_main)
                notifiction_custom_layout.setImageViewResource(
                    ViewIds.ivNext,
                    DrawableRes.ic_play_next_disbale
                )
                notifiction_custom_layout_r.setImageViewResource(
                    ViewIds.ivNext,
                    DrawableRes.ic_play_next_disbale
                )
                notifiction_custom_layout.setImageViewResource(
                    ViewIds.ivPrev,
                    DrawableRes.ic_play_prev_disable
                )
                notifiction_custom_layout_r.setImageViewResource(
                    ViewIds.ivPrev,
                    DrawableRes.ic_play_prev_disable
                )
                notifiction_custom_layout.setOnClickPendingIntent(ViewIds.ivNext, null)
                notifiction_custom_layout_r.setOnClickPendingIntent(ViewIds.ivNext, null)
                notifiction_custom_layout.setOnClickPendingIntent(ViewIds.ivPrev, null)
                notifiction_custom_layout_r.setOnClickPendingIntent(ViewIds.ivPrev, null)
            }

            else -> {}
        }
        // Tapping the notification body opens the Context's own Activity class when it is one;
        // from any other Context it falls back to ReadPdfFileActivity.
        val startIntent = Intent(
            context,
            (context as? Activity)?.javaClass ?: ReadPdfFileActivity::class.java
        )
        // REORDER_TO_FRONT brings an existing instance of that Activity forward instead of
        // stacking a new one, and SINGLE_TOP reuses it when it is already on top.
        startIntent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT or Intent.FLAG_ACTIVITY_SINGLE_TOP
        // Request code 0 is fixed here, so with FLAG_UPDATE_CURRENT each call updates the same
        // content PendingIntent rather than adding another.
        val pendingIntent = PendingIntent.getActivity(
            context,
            0,
            startIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // The title is set on both layouts for the same reason as the button changes.
        notifiction_custom_layout.setTextViewText(ViewIds.tvNotificationTitle, fileName)
        notifiction_custom_layout_r.setTextViewText(
            ViewIds.tvNotificationTitle, fileName
        )
        // Channels exist only from Android 8; creating a channel whose id already exists does not
        // reset the user's settings for it, so repeating this on each update keeps them.
        if (VersionUtils.isAndroid8OrOreo()) {
            val channel: NotificationChannel = NotificationChannels.createTtsChannel(channelId)
            notificationManager.createNotificationChannel(channel)
        }
        // setOnlyAlertOnce keeps repeated posts under the same id from sounding again, setOngoing
        // keeps the user from dismissing it, and DecoratedCustomViewStyle places the custom
        // layouts inside the system header with the small icon; PRIORITY_LOW matters only below
        // Android 8, where channels do not apply.
        val notifiction = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(DrawableRes.ic_pdf_noti).setPriority(NotificationCompat.PRIORITY_LOW)
            .setCustomContentView(notifiction_custom_layout)
            .setCustomBigContentView(notifiction_custom_layout_r)
            .setOnlyAlertOnce(true).setAutoCancel(false)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setCustomHeadsUpContentView(null)
            .setStyle(NotificationCompat.DecoratedCustomViewStyle())
            .setContentIntent(pendingIntent).setOngoing(true).build()
        // Posting under the fixed id replaces any notification already shown by this class rather
        // than adding a second one.
        notificationManager.notify(notificationId, notifiction)
    }
}
