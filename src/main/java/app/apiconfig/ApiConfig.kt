package app.apiconfig

/** Keys and publication sent to the backend; [platform] names the push environment. */
class ApiConfig(
    val primaryKey: String,
    val secondaryKey: String,
    val tertiaryKey: String,
    val flavor: String,
    val platform: Platform = Platform.PRODUCTION
) {
    /**
     * PRODUCTION is the default when no platform is given.
     */
    enum class Platform { PRODUCTION, SANDBOX }
}
