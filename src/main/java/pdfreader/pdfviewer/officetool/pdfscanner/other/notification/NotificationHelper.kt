/*
 * Builds and posts the app's custom-layout notifications. Each call to showCustomNotification
 * makes sure the channel exists on Android 8 and later. It then fills a collapsed and an expanded
 * RemoteViews with text and an icon, and wires both to a PendingIntent that opens an activity
 * chosen by the type argument. Remote icons are fetched synchronously with Glide, and the three
 * nested listener classes write the fetched bitmap, or the bundled fallback drawable, into the
 * given RemoteViews before the notification is built. A companion-level flag shared by all
 * instances decides whether a call posts or only re-arms posting.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.other.notification

import kotlin.random.Random
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.target.Target
import com.brateRen.core.utils.AdsUtils
import com.brateRen.core.utils.DeviceInfo
import app.observer.Logger
import app.observer.NotificationChannelSetup
import com.bumptech.glide.request.RequestListener
import pdfreader.pdfviewer.officetool.pdfscanner.DrawableRes
import pdfreader.pdfviewer.officetool.pdfscanner.LayoutResources
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds
import pdfreader.pdfviewer.officetool.pdfscanner.broadcast_receivers.ActionNames
import pdfreader.pdfviewer.officetool.pdfscanner.broadcast_receivers.NotificationActionReceiver
import app.res.StringResources

/**
 * Holds nothing besides the context and the system NotificationManager, so every call rebuilds all
 * views and intents from its arguments alone.
 */
class NotificationHelper(private val context: Context) {

    companion object {
        const val CHANNEL_ID = "all_pdf_read_channel"
        /**
         * These ids are passed to notify(), so posting again with the same id replaces the
         * notification already shown under it. NOTIFICATION_ID_MISSING_APP also switches the open
         * button's label to the open-app string.
         */
        const val NOTIFICATION_ID_NEW_FILE_ADDED = 1001
        const val NOTIFICATION_ID_CONTINUE_READING = 1002
        const val NOTIFICATION_ID_MISSING_APP = 1003
        const val NOTIFICATION_ID_SUMMARIZEFILE = 1004

        /**
         * Lives in the companion, so it is shared by every helper instance. Calls made while it is
         * false post nothing, and each of them schedules it to become true again.
         */
        var shouldShowNotification=true
    }

    private val notificationManager: NotificationManager =

        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * Runs on every show. On Android 8 and later a notification needs a channel, and registering
     * an id that already exists does not add a second channel or change its importance.
     */
    private fun createNotificationChannel() {
        if (DeviceInfo.isAndroid8OrOreo()) {


            val channel = NotificationChannels.createAllPdfChannel()

            NotificationChannels.setChannelDescription(channel)

            NotificationChannels.enableChannelLights(channel)

            NotificationChannels.setChannelLightColor(channel)

            NotificationChannelSetup.configureChannel(channel)

            notificationManager.createNotificationChannel(channel)
        }
    }

    fun showCustomNotification(
        title: String,
        message: String,
        type:String="continue",
        imgUrlSmall:String="",
        imgUrlLarge:String="",
        uri: Uri?,
        notificationId: Int,
        showOpenAction: Boolean,
        showLaterAction: Boolean,
        openBtnColor: String,
        showIcon: Boolean,
        isExpanded: Boolean
    ) {
        Logger.log("showCustomNotification","imgurl:$title--$$type")
        createNotificationChannel()

        // A fresh random request code gives each notification its own PendingIntent. Without it,
        // FLAG_UPDATE_CURRENT would overwrite the extras, such as the notification id, in intents
        // already handed to earlier notifications that target the same activity and uri.
        val requestCode = Random.Default.nextInt()

        val notificationBuilder = NotificationCompat.Builder(context, CHANNEL_ID)

        // The collapsed view always shows its icon slot. An empty imgUrlSmall goes straight to the
        // bundled drawable without starting Glide.
        val collapsedView = RemoteViews(context.packageName, LayoutResources.notification_collapsed).apply {
            setTextViewText(ViewIds.title, title)
            setTextViewText(ViewIds.text, message)
            if(imgUrlSmall.isEmpty())
            {
                Logger.log("showCustomNotification","empty:$imgUrlSmall")

                setImageViewResource(ViewIds.icon, DrawableRes.ic_pdf_notification)
            } else {
                // get() waits for Glide's load, so the listener has written the bitmap into the
                // RemoteViews before notify() posts the views. The catch covers failed loads as
                // well as errors thrown while starting the request.
                try {
                    // override(1200) requests a 1200 by 1200 pixel bitmap. Glide throws if get()
                    // is called on the main thread, and that case also ends in the fallback icon.
                    com.bumptech.glide.Glide.with(context)
                        .asBitmap()
                        .load(imgUrlSmall)
                        .override(1200)
                        .addListener(NotificationIconListener(this))
                        .submit()
                        .get()
                } catch (e: Exception) {
                    setImageViewResource(ViewIds.icon, DrawableRes.ic_pdf_notification)
                }
            }
            // The collapsed label ignores showOpenAction. Only the expanded view hides the button.
            setTextViewText(
                ViewIds.action_open,
                if (notificationId == NOTIFICATION_ID_MISSING_APP)
                    context.getString(StringResources.str_open_app)
                else
                    context.getString(StringResources.str_open_file)
            )
        }

        val expandedView = RemoteViews(context.packageName, LayoutResources.notification_expanded).apply {
            setTextViewText(ViewIds.title, title)
            setTextViewText(ViewIds.text, message)
            // Icon cases, for example: showIcon=false hides the small icon; showIcon=true with
            // isExpanded=true hides the small slot and fills icon_large from imgUrlLarge;
            // showIcon=true with isExpanded=false fills the small slot from imgUrlSmall.
            if (showIcon) {
                if (isExpanded) {
                    Logger.log("iconcheck","----isexpanded")

                    setViewVisibility(ViewIds.icon, android.view.View.GONE)
                    setViewVisibility(ViewIds.icon_large, android.view.View.VISIBLE)
                    if(imgUrlLarge.isEmpty()) {
                        setImageViewResource(
                            ViewIds.icon_large,
                            DrawableRes.ic_pdf_notification
                        )
                    }
                    else
                    {
                        Logger.log("iconcheck","----isnotexpanded")

                        try {
                            // Same blocking load as the collapsed icon, but its listener and catch
                            // write into icon_large rather than icon.
                            com.bumptech.glide.Glide.with(context)
                                .asBitmap()
                                .load(imgUrlLarge)
                                .override(1200)
                                .addListener(ExpandedLargeIconListener(this))
                                .submit()
                                .get()
                        } catch (e: Exception) {
                            setImageViewResource(ViewIds.icon_large, DrawableRes.ic_pdf_notification)
                        }
                    }
                } else {
                    setViewVisibility(ViewIds.icon, android.view.View.VISIBLE)
                    if (imgUrlSmall.isEmpty()) {
                        setImageViewResource(ViewIds.icon, DrawableRes.ic_pdf_notification)
                    } else {
                        try {
                            com.bumptech.glide.Glide.with(context)
                                .asBitmap()
                                .load(imgUrlSmall)
                                .override(1200)
                                .addListener(ExpandedIconListener(this))
                                .submit()
                                .get()
                        } catch (e: Exception) {
                            setImageViewResource(ViewIds.icon, DrawableRes.ic_pdf_notification)
                        }

                    }
                    }
                }
            else {
                setViewVisibility(ViewIds.icon, android.view.View.GONE)
            }
            // When shown, the label uses the same missing-app rule as the collapsed view. When
            // hidden, the click handler set later stays attached to a gone view.
            if (showOpenAction) {
                setTextViewText(ViewIds.action_open, context.getString( if (notificationId == NOTIFICATION_ID_MISSING_APP) StringResources.str_open_app else StringResources.str_open_file))
            } else {
                setViewVisibility(ViewIds.action_open, android.view.View.GONE)
            }
            // Hiding action_later removes the only place where the later broadcast can be
            // triggered.
            if (showLaterAction) {
                setTextViewText(ViewIds.action_later, context.getString(StringResources.later))
            } else {
                setViewVisibility(ViewIds.action_later, android.view.View.GONE)
            }

        }

        // The summarize case compares type with a localized string resource, while the other cases
        // compare it with literal strings. Any other value, including the default "continue",
        // opens the PDF reader. The flags start a fresh task with the target as its only activity.
        val openIntent = if (type==context.getString(StringResources.summarize)) {
            Intent(context, NotificationHelper::class.java.classLoader?.loadClass("pdfreader.pdfviewer.officetool.pdfscanner.views.activities.choose_file.ChooseFileActivity")).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
        }
        else if (type == "missing_app") {
            Intent(context, NotificationHelper::class.java.classLoader?.loadClass("pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home.HomeActivity")).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
        }
        else if (type == "office_file") {
            Intent(context, NotificationHelper::class.java.classLoader?.loadClass("pdfreader.pdfviewer.officetool.pdfscanner.views.activities.read_office.ReadOfficeFilesActivity")).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
        }
        else {
            Intent(context, NotificationHelper::class.java.classLoader?.loadClass("pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.ReadPdfFileActivity")).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
        }.apply {
            // A null uri leaves the intent without data. The summarize extras are added only for
            // that type, so only the chooser receives them.
            data = uri
            Logger.log("showCustomNotification","second:"+(type==context.getString(StringResources.summarize)))

            if(type==context.getString(StringResources.summarize))
            {
                putExtra("toolType","SUMMARIZE")
                putExtra("fileType","PDF")
                putExtra("from","in_app_notification")
            }
            // Here the id is stored as a String, while the later intent below stores it as an Int,
            // so each receiver must read it with the matching getter.
            putExtra("in_app_notification",notificationId.toString())
        }

        // FLAG_IMMUTABLE is required on Android 12 and later. FLAG_UPDATE_CURRENT refreshes the
        // extras if a PendingIntent with the same request code and intent already exists.
        val openPendingIntent = PendingIntent.getActivity(
            context,
            requestCode,
            openIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        val laterIntent = Intent(context, NotificationActionReceiver::class.java).apply {
            action = ActionNames.getACTION_LATER()
            // The receiver gets the id as an Int, which lets it cancel the matching notification.
            putExtra("in_app_notification", notificationId)
        }
        val laterPendingIntent = PendingIntent.getBroadcast(context, requestCode, laterIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)

        // Only the expanded view wires the later button. The collapsed view gets just the open
        // handler.
        expandedView.setOnClickPendingIntent(ViewIds.action_open, openPendingIntent)
        expandedView.setOnClickPendingIntent(ViewIds.action_later, laterPendingIntent)
        collapsedView.setOnClickPendingIntent(ViewIds.action_open, openPendingIntent)

        // Tapping the notification body fires the same open intent as the button, and auto-cancel
        // then dismisses it. The vibration pattern waits 0 ms, vibrates 200 ms, pauses 100 ms and
        // vibrates 200 ms again. HIGH priority decides heads-up display only before Android 8;
        // from then on the channel's importance decides it.
        notificationBuilder.setSmallIcon(DrawableRes.ic_pdf_noti).setCustomContentView(collapsedView).setCustomBigContentView(expandedView).setStyle(NotificationCompat.DecoratedCustomViewStyle())
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setCategory(NotificationCompat.CATEGORY_CALL)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setAutoCancel(true)
            .setContentIntent(openPendingIntent)
            .setVibrate(longArrayOf(0, 200, 100, 200))
            .setAllowSystemGeneratedContextualActions(false)
            .build()
        notificationBuilder.setDefaults(NotificationCompat.DEFAULT_VIBRATE)
        notificationBuilder.setDefaults(NotificationCompat.DEFAULT_SOUND)

        Logger.log("showCustomNotification","shouldShowNotification:$shouldShowNotification")
        // Only this branch posts anything. The flag is read at this point, after all images have
        // been loaded.
        if (shouldShowNotification) {
            notificationManager.notify(notificationId, notificationBuilder.build())
        }
        else{
            // Notifications are suppressed; allow them again after a short delay
            AdsUtils.delay(1000){
                shouldShowNotification = true
            }
        }
    }

    /**
     * Writes the small icon slot. Both callbacks return false, so Glide still completes or fails
     * the future behind get(). After a failure, get() throws and the caller's catch sets the same
     * fallback drawable a second time.
     */
    class NotificationIconListener(private val views: RemoteViews) : RequestListener<Bitmap> {
        override fun onLoadFailed(exception: GlideException?, model: Any?, target: Target<Bitmap>, isFirstResource: Boolean): Boolean {
            views.setImageViewResource(ViewIds.icon, DrawableRes.ic_pdf_notification)
            return false
        }
        override fun onResourceReady(resource: Bitmap, model: Any, target: Target<Bitmap>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
            views.setImageViewBitmap(ViewIds.icon, resource)
            return false
        }
    }

    /**
     * Identical to the small-icon listener except that it targets the expanded view's icon_large
     * slot.
     */
    class ExpandedLargeIconListener(private val views: RemoteViews) : RequestListener<Bitmap> {
        override fun onLoadFailed(exception: GlideException?, model: Any?, target: Target<Bitmap>, isFirstResource: Boolean): Boolean {
            views.setImageViewResource(ViewIds.icon_large, DrawableRes.ic_pdf_notification)
            return false
        }
        override fun onResourceReady(resource: Bitmap, model: Any, target: Target<Bitmap>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
            views.setImageViewBitmap(ViewIds.icon_large, resource)
            return false
        }
    }

    /**
     * Targets the icon slot of the expanded view when the large image is not used; the collapsed
     * view's icon is handled by the first listener.
     */
    class ExpandedIconListener(private val views: RemoteViews) : RequestListener<Bitmap> {
        override fun onLoadFailed(exception: GlideException?, model: Any?, target: Target<Bitmap>, isFirstResource: Boolean): Boolean {
            views.setImageViewResource(ViewIds.icon, DrawableRes.ic_pdf_notification)
            return false
        }
        override fun onResourceReady(resource: Bitmap, model: Any, target: Target<Bitmap>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
            views.setImageViewBitmap(ViewIds.icon, resource)
            return false
        }
    }
}
