/*
 * Handles incoming push data messages and new device tokens. Each message's payload fields, with
 * any missing key read as an empty string, go with the screen size to a PushImageTarget that Glide
 * fills with the image bitmap, and the receipt is then logged. The injected fields are set in
 * onCreate before the service handles anything. A new token is first saved in preferences under
 * "fcm_token" and then passed to the registration service, both on a background coroutine.
 */
package no.pririno.newsapp.fcm

import app.logger.Analytics
import app.push.NotificationHelper
import app.push.PushImageTarget
import app.push.PushRegistrationService
import com.bumptech.glide.Glide
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import dagger.android.AndroidInjection
import javax.inject.Inject
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import no.pririno.newsapp.api.logging.LogExtras

class AmediaFirebaseMessagingService : FirebaseMessagingService() {
    @Inject
    lateinit var notificationUtil: NotificationHelper

    @Inject
    lateinit var firebasePushRegistrationService: PushRegistrationService

    @Inject
    lateinit var logger: Analytics

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Missing keys fall back to empty strings, so the target never receives null text fields.
        val articleId = remoteMessage.data["articleId"] ?: ""
        val topicId = remoteMessage.data["topicId"] ?: ""
        val title = remoteMessage.data["title"] ?: ""
        val imageUrl = remoteMessage.data["imageUrl"] ?: ""
        val articleUrl = remoteMessage.data["articleUrl"] ?: ""
        val data = remoteMessage.data

        // The screen's pixel width and height go to the target along with the full metrics.
        val metrics = this.notificationUtil.context.resources.displayMetrics
        val width = metrics.widthPixels
        val height = metrics.heightPixels

        Glide.with(this.notificationUtil.context)
            .asBitmap()
            .load(imageUrl)
            .into(
                PushImageTarget(
                    this.notificationUtil,
                    articleId,
                    title,
                    topicId,
                    articleUrl,
                    data,
                    metrics,
                    width,
                    height
                )
            )

        // into() only starts the image load, so this event is logged before the image arrives and
        // whether or not it loads.
        logger.logEvent(
            "SYSTEM_RECEIVED_PUSH_NOTIFICATION",
            LogExtras.createSystemExtras(
                extras = remoteMessage.data
            )
        )
    }

    override fun onCreate() {
        // Injection must come before super.onCreate so the lateinit fields are set before any
        // callback can use them.
        AndroidInjection.inject(this)
        super.onCreate()
    }

    @OptIn(DelicateCoroutinesApi::class)
    override fun onNewToken(token: String) {
        // GlobalScope is not tied to this service, so the save and the update can finish after the
        // service stops. The token is written to preferences before updatePushPreferences is
        // called.
        GlobalScope.launch {
            firebasePushRegistrationService.amediaIdentifiers.preferences.edit()
                .putString("fcm_token", token).apply()

            firebasePushRegistrationService.updatePushPreferences(token)
        }
    }
}
