/*
 * One subscription topic, by id, name and source, listed in a push registration.
 */
package app.api.register

data class SubscriptionTopic(
        val id: String,
        val name: String,
        val source: String
) {
    override fun toString() = "SubscriptionTopicRegistrationApiModel(id=$id, name=$name, source=$source)"
}
