/*
 * Posts article push notifications and keeps the app's notification channels matched to the
 * current topic list. On Android O and later, init observes the topics LiveData for good. Each
 * emission creates a channel for every topic plus a fallback channel "other", then deletes any
 * existing channel whose id is not in that set. showNotification rejects malformed URLs, falls
 * back to "other" when the topic has no channel, and posts the notification with a deep-link
 * intent. The remaining methods open the system settings screen or report whether notifications or
 * a channel are enabled.
 */
package app.push

import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.NotificationManager.IMPORTANCE_DEFAULT
import android.content.Context
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.graphics.Bitmap
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.O
import android.os.SystemClock
import android.util.ArraySet
import android.util.Patterns
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import app.config.ResourceProvider
import app.logger.Analytics
import app.repository.TopicRepository
import app.ui.navbar.DeepLinkNavigator
import no.vaksdalposten.R

class NotificationHelper(
    val context: Context,
    private val navigation: DeepLinkNavigator,
    val logger: Analytics,
    private val resources: ResourceProvider,
    topicRepository: TopicRepository
) {

    private val notificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    init {
        if (SDK_INT >= O) {
            // result.data is asserted non-null, so an emission that carries no data throws here.
            topicRepository.topicsLiveData.observeForever { result ->
                val topics = result.data!!
                // The extra slot holds the fallback id "other".
                val validIds = ArraySet<String>(topics.size + 1)

                validIds += "other"
                // Creating a channel that already exists updates its name and description rather
                // than adding a duplicate, so running this on every emission is idempotent.
                createChannel("other", context.getString(R.string.default_topic_name))

                topics.forEach { topic ->
                    val id = topic.topicId
                    val name = topic.name
                    val description = topic.description

                    validIds += id
                    createChannel(id, name, description)
                }

                // Stale channels are collected in full before any is deleted, so the deletions
                // never overlap the scan of notificationChannels.
                val invalidChannels = ArrayList<NotificationChannel>().apply {
                    notificationManager.notificationChannels.forEach { channel ->
                        if (channel.id !in validIds) {
                            add(channel)
                        }
                    }
                }

                invalidChannels.forEach { channel ->
                    notificationManager.deleteNotificationChannel(channel.id)
                }
            }
        }
    }

    /**
     * Needs API 26 because NotificationChannel does not exist below it; the created channel is
     * also returned to the caller.
     */
    @RequiresApi(O)
    fun createChannel(
        id: String,
        name: String,
        description: String? = null,
        importance: Int = IMPORTANCE_DEFAULT
    ): NotificationChannel {
        val channel = NotificationChannel(
            id,
            name,
            importance
        ).apply {
            // A null description is allowed and leaves the channel without one.
            this.description = description
        }
        notificationManager.createNotificationChannel(channel)
        return channel
    }

    fun openNotificationSettings(activity: Activity?) {
        val intent = Intent("android.settings.APP_NOTIFICATION_SETTINGS").apply {
            putExtra("android.provider.extra.APP_PACKAGE", context.packageName)
        }
        // Without an Activity, the intent starts from a plain Context, and that requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (activity == null) {
            intent.flags = FLAG_ACTIVITY_NEW_TASK or FLAG_ACTIVITY_CLEAR_TASK
            context.startActivity(intent)
        } else {
            activity.startActivity(intent)
        }
    }

    fun showNotification(
        articleId: String,
        title: String,
        topicId: String,
        image: Bitmap?,
        articleUrl: String,
        extras: Map<String, String>?
    ) {
        // A malformed URL is logged and the push is dropped, so nothing is shown.
        if (!Patterns.WEB_URL.matcher(articleUrl).matches()) {
            logger.logError(
                "ERROR_BROWSER_UNABLE_TO_OPEN_URL",
                IllegalArgumentException("Received push notification doesn't have valid url")
            )
            return
        }
        val intent = navigation.createPendingIntent(context, articleUrl, extras)

        var finalChannelId = topicId
        // Below O, channel ids are ignored, so no check runs. On O and later, a topicId such as
        // "sport" with no registered channel is sent to "other", which init always creates.
        if (SDK_INT >= O && notificationManager.getNotificationChannel(topicId) == null) {
            finalChannelId = "other"
            logger.logError(
                "ERROR_NOTIFICATION-CHANNEL-NOT-FOUND-FALLBACK",
                Error("Notification channel not found, using fallback 'other'")
            )
        }

        val notificationBuilder = NotificationCompat.Builder(context, finalChannelId).apply {
            setAutoCancel(true)
            setSmallIcon(resources.getSmallIconRes())
            setContentTitle(title)
            priority = NotificationCompat.PRIORITY_DEFAULT
            setCategory(NotificationCompat.CATEGORY_PROMO)
            setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            setContentIntent(intent)
            // The image serves as the large icon when collapsed and as the big picture when
            // expanded. bigLargeIcon(null) hides the large icon in the expanded view.
            if (image != null) {
                setLargeIcon(image)
                setStyle(
                    NotificationCompat.BigPictureStyle()
                        .bigPicture(image)
                        .bigLargeIcon(null)
                )
            }
        }
        // The same article id always hashes to the same id, so a repeat push for one article
        // replaces the earlier notification. An empty id falls back to uptime milliseconds
        // truncated to Int.
        val notificationId = if (articleId.isNotEmpty())
            articleId.hashCode()
        else
            SystemClock.uptimeMillis().toInt()
        notificationManager.notify(notificationId, notificationBuilder.build())
    }

    fun areNotificationsEnabled(): Boolean =
        notificationManager.areNotificationsEnabled()


    fun isChannelDisabled(notificationChannelId: String): Boolean {
        val channel = notificationManager.getNotificationChannel(notificationChannelId)
        // A channel that does not exist counts as not disabled; only IMPORTANCE_NONE returns true.
        return channel != null && channel.importance == NotificationManager.IMPORTANCE_NONE
    }

    companion object
}
