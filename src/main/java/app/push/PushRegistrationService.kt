/*
 * Registers the device's push token with the backend, together with device details and the
 * subscribed non-silent topics. registerPushToken launches updatePushPreferences in the given
 * scope when a token is already stored. Otherwise it goes through fetchFcmToken, which saves the
 * Firebase instance id and token and then hands the token to a TokenUpdateAction built from this
 * service and scope. updatePushPreferences builds a PushRegistrationApiModel, sends it on the IO
 * dispatcher and logs an error response.
 */
package app.push

import app.api.register.PushRegistrationApiModel
import app.api.register.RegisterClient
import app.api.register.SubscriptionTopic
import app.api.register.registerPushToken
import app.api.result.ErrorResponse
import app.identity.AppIdentifiers
import app.logger.Analytics
import app.repository.TopicRepository
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.TaskExecutors
import com.google.firebase.iid.FirebaseInstanceId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import no.pririno.newsapp.device.DeviceInfo

class PushRegistrationService(
    val deviceInfo: DeviceInfo,
    val amediaIdentifiers: AppIdentifiers,
    val topicRepository: TopicRepository,
    val registerClient: RegisterClient,
    val logger: Analytics
) {
    // Uses the stored token when there is one, otherwise fetches a token from Firebase first.
    fun registerPushToken(coroutineScope: CoroutineScope = GlobalScope) {
        val token = amediaIdentifiers.getPushToken()
        if (token != null) {
            coroutineScope.launch {
                updatePushPreferences(token)
            }
        } else {
            // The cast succeeds only if TokenUpdateAction is a (String) -> Unit; otherwise it
            // throws ClassCastException here.
            fetchFcmToken(TokenUpdateAction(this, coroutineScope) as (String) -> Unit)
        }
    }

    /**
     * With a null onToken, the id and token are still saved but nothing else runs.
     */
    fun fetchFcmToken(onToken: ((String) -> Unit)?) {
        val firebaseInstanceId = FirebaseInstanceId.getInstance()
        val instanceId = firebaseInstanceId.id
        // The current instance id is saved right away, before the asynchronous result arrives; the
        // success listener later overwrites it with the id from that result.
        amediaIdentifiers.savePushInstanceId(instanceId)

        // Only success is handled. If the task fails, no token is saved and onToken is never
        // called.
        FirebaseInstanceId.getInstance().instanceId.addOnSuccessListener(
            TaskExecutors.MAIN_THREAD,
            OnSuccessListener {
                amediaIdentifiers.savePushInstanceId(it.id)
                amediaIdentifiers.savePushToken(it.token)
                if (onToken != null) {
                    onToken(it.token)
                }
            }
        )
    }

    suspend fun updatePushPreferences(token: String) {
        val provider = "FCM"
        // The platform is sent as the name of the configured platform value.
        val platform = registerClient.apiConfig.platform.name
        val publication = deviceInfo.publication
        val bundleId = deviceInfo.bundleId
        val appVersion = deviceInfo.appVersion
        val appVersionCode = deviceInfo.appBuild
        val deviceModelNumber = deviceInfo.deviceModel
        val osVersion = deviceInfo.deviceSystemVersion
        val osName = deviceInfo.deviceSystemName
        val deviceModelName = deviceInfo.deviceModelName

        val subscribed = topicRepository.getSubscribedNonSilentTopicsResource().data
        val mappedTopics =
            if (subscribed != null)
                subscribed.map { topic ->
                    SubscriptionTopic(topic.topicId, topic.name, topic.source)
                }
            else
                null

        val registrationData = PushRegistrationApiModel(
            token,
            provider,
            platform,
            publication,
            bundleId,
            appVersion,
            appVersionCode,
            deviceModelNumber,
            osVersion,
            osName,
            deviceModelName,
            mappedTopics
        )

        // The network call runs on the IO dispatcher and suspends the caller until the response
        // arrives.
        val response =
            withContext(Dispatchers.IO) {
                registerClient.registerPushToken(registrationData)
            }

        // Only an ErrorResponse is logged; any other response is accepted without checks.
        if (response is ErrorResponse) {
            logger.logError("ERROR_FCM_INIT_FAILED", response.error)
        }
    }
}
