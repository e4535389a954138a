/*
 * Carries a push token with its source and environment, app and device details, and optional topic
 * subscriptions, as sent when registering for push.
 */
package app.api.register

data class PushRegistrationApiModel(
        val registrationId: String,
        val registrationIdSource: String,
        val registrationIdEnvironment: String,
        val publication: String,
        val bundleId: String,
        val appVersion: String,
        val appBuild: String,

        val deviceModel: String,
        val deviceSystemVersion: String,
        val deviceSystemName: String,
        val deviceModelName: String,

        val pushSubscriptionTopics: List<SubscriptionTopic>?
)
