/*
 * Builds analytics log payloads from a screen, interaction, element, action, actor, tab and
 * previous screen, plus free-form string extras. The companion factories fill these fields from
 * several optional argument names. toMap flattens an instance by encoding the named fields through
 * LogExtrasSerializer, reading that JSON back as a string map and merging extras on top. toJson
 * re-encodes the merged map, and toString builds a short underscore-joined event name. The nested
 * enums supply the upper-case text each field is written as.
 */
package no.pririno.newsapp.api.logging

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.json.Json

@Serializable
data class LogExtras(
    val screen: Screen? = null,
    val interaction: Interaction? = null,
    val element: String? = null,
    val action: Action? = null,
    val actor: Actor? = null,
    val selectedTab: String? = null,
    val previousScreen: Screen? = null,
    val extras: Map<String, String>? = null,
) {
    /**
     * Extras are added after the decoded fields, so on a key clash the extras value wins. For
     * example, screen = MyFeed, action = Navigate and extras {"id" to "7"} give {"screen" to
     * "MY-FEED", "action" to "NAVIGATE", "id" to "7"}. Null fields are left out of the map rather
     * than given empty strings.
     */
    fun toMap(): Map<String, String> {
        return Json.decodeFromString(
            LogExtrasSerializer.mapSerializer,
            toJsonWithoutExtras(),
        ) + (extras ?: emptyMap())
    }

    private fun toJsonWithoutExtras(): String {
        return Json.encodeToString(LogExtrasSerializer, this)
    }

    /**
     * Gives one flat JSON object whose values are all strings, with extras at the same level as
     * the named fields instead of nested.
     */
    fun toJson(): String {
        return Json.encodeToString(LogExtrasSerializer.mapSerializer, toMap())
    }

    /**
     * Only screen, interaction, element and action take part, and nulls are skipped. For example,
     * Frontpage, Tap, "hero" and Navigate give "FRONTPAGE_TAP_HERO_NAVIGATE", while an instance
     * with none of them set gives "".
     */
    override fun toString(): String {
        return buildString {
            screen?.let {
                // isNotEmpty checks the StringBuilder being built, not the field, so the
                // underscore goes only before parts that follow one already appended.
                if (isNotEmpty()) {
                    append("_$it")
                } else {
                    append(it)
                }
            }
            interaction?.let {
                if (isNotEmpty()) {
                    append("_$it")
                } else {
                    append(it)
                }
            }
            element?.let {
                if (isNotEmpty()) {
                    append("_$it")
                } else {
                    append(it)
                }
            }
            action?.let {
                if (isNotEmpty()) {
                    append("_$it")
                } else {
                    append(it)
                }
            }
        }.uppercase()
    }

    companion object {
        /**
         * Each group of aliases takes its first non-null argument: element falls back to
         * component, and extras falls back to extra, then data, then extraData with each value
         * turned into text by toString. An empty map still counts as given and stops the fallback.
         */
        fun createSystemExtras(
            screen: Screen? = null,
            interaction: Interaction? = null,
            element: String? = null,
            action: Action? = null,
            actor: Actor = Actor.System,
            selectedTab: String? = null,
            previousScreen: Screen? = null,
            extras: Map<String, String>? = null,
            component: String? = null,
            extra: Map<String, String>? = null,
            data: Map<String, String>? = null,
            extraData: Map<String, Any>? = null,
        ) =
            LogExtras(
                screen = screen,
                interaction = interaction,
                element = element ?: component,
                action = action,
                actor = actor,
                selectedTab = selectedTab,
                previousScreen = previousScreen,
                extras = extras ?: extra ?: data ?: extraData?.mapValues { it.value.toString() },
            )

        /**
         * screen, interaction and action are required, and actor is always User. element falls
         * back through component, page and starterName, and extras through extra, metadata and
         * kindOfFeedExtras.
         */
        fun createUserExtras(
            screen: Screen,
            interaction: Interaction,
            element: String? = null,
            action: Action,
            selectedTab: String? = null,
            previousScreen: Screen? = null,
            extras: Map<String, String>? = null,
            component: String? = null,
            page: String? = null,
            starterName: String? = null,
            extra: Map<String, String>? = null,
            metadata: Map<String, String>? = null,
            kindOfFeedExtras: Map<String, String>? = null,
        ) =
            LogExtras(
                screen = screen,
                interaction = interaction,
                element = element ?: component ?: page ?: starterName,
                action = action,
                actor = Actor.User,
                selectedTab = selectedTab,
                previousScreen = previousScreen,
                extras = extras ?: extra ?: metadata ?: kindOfFeedExtras,
            )

        /**
         * All named fields stay null, so toMap yields only the errorInfo entry and toString yields
         * an empty string.
         */
        fun createErrorExtras(errorInfo: String): LogExtras {
            return LogExtras(
                extras = mapOf("errorInfo" to errorInfo),
            )
        }
    }

    /**
     * Each enum's toString returns its stored text, which is what both LogExtras.toString and the
     * serializer write.
     */
    enum class Action(private val value: String) {
        Navigate("NAVIGATE"),
        ReachedBottomOfView("REACHED-BOTTOM-OF-VIEW"),
        Subscribe("SUBSCRIBE"),
        Unsubscribe("UNSUBSCRIBE"),
        Activate("ACTIVATE"),
        Deactivate("DEACTIVATE"),
        Dismiss("DISMISS"),
        ;

        override fun toString(): String = value
    }

    enum class Actor(private val value: String) {
        System("SYSTEM"),
        /**
         * The constant name and its written text differ, so User is logged as "READER".
         */
        User("READER"),
        ;

        override fun toString(): String = value
    }

    enum class Interaction(private val value: String) {
        Tap("TAP"),
        Swipe("SWIPE"),
        ;

        override fun toString(): String = value
    }

    enum class Screen(private val value: String) {
        Frontpage("FRONTPAGE"),
        MyFeed("MY-FEED"),
        LiveSports("LIVE-SPORTS"),
        EReader("E-READER"),
        SubscriptionTopics("SUBSCRIPTION-TOPICS"),
        Topic("TOPIC"),
        Settings("SETTINGS"),
        Article("ARTICLE"),
        Undetermined("UNDETERMINED-SCREEN-NAME"),
        ;

        override fun toString(): String = value
    }

    // Write-only serializer: encodes the non-null fields (without extras) as upper-case strings.
    object LogExtrasSerializer : KSerializer<LogExtras> {
        /**
         * Reads the encoder's output back as a map in toMap and writes the merged map in toJson.
         */
        val mapSerializer = MapSerializer(String.serializer(), String.serializer())
        /**
         * Borrows the descriptor generated for LogExtras, so element indices follow property
         * declaration order, from screen at 0 to previousScreen at 6. extras, at 7, is never
         * written here.
         */
        override val descriptor: SerialDescriptor
            get() = serializer().descriptor

        override fun deserialize(decoder: Decoder): LogExtras {
            throw IllegalStateException("Operation not supported")
        }

        /**
         * Writes only non-null fields, each as its toString text upper-cased, so an element of
         * "hero" becomes "HERO". Fields left out never appear as keys in the map that toMap
         * decodes.
         */
        override fun serialize(encoder: Encoder, value: LogExtras) {
            encoder.encodeStructure(descriptor) {
                if (value.screen != null) {
                    encodeStringElement(
                        descriptor,
                        0,
                        value.screen.toString().uppercase(),
                    )
                }
                if (value.interaction != null) {
                    encodeStringElement(
                        descriptor,
                        1,
                        value.interaction.toString().uppercase(),
                    )
                }
                if (value.element != null) {
                    encodeStringElement(
                        descriptor,
                        2,
                        value.element.toString().uppercase(),
                    )
                }
                if (value.action != null) {
                    encodeStringElement(
                        descriptor,
                        3,
                        value.action.toString().uppercase(),
                    )
                }
                if (value.actor != null) {
                    encodeStringElement(
                        descriptor,
                        4,
                        value.actor.toString().uppercase(),
                    )
                }
                if (value.selectedTab != null) {
                    encodeStringElement(
                        descriptor,
                        5,
                        value.selectedTab.toString().uppercase(),
                    )
                }
                if (value.previousScreen != null) {
                    encodeStringElement(
                        descriptor,
                        6,
                        value.previousScreen.toString().uppercase(),
                    )
                }
            }
        }
    }
}
