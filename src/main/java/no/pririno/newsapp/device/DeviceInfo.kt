/*
 * Holds the app and device fields and flattens them into a string map.
 */
package no.pririno.newsapp.device

/**
 * What the app tells about itself and the device in logged events and push registrations.
 */
data class DeviceInfo(
    val deviceId: String?,
    val publication: String,
    val appVersion: String,
    val appBuild: String,
    val deviceModel: String,
    val deviceSystemVersion: String,
    val deviceSystemName: String,
    val deviceModelName: String,
    val bundleId: String,
) {
    fun toMap(): Map<String, String> {
        // A LinkedHashMap keeps the keys in this order, with deviceId last when it is present.
        val map = linkedMapOf(
            "publication" to publication,
            "appVersion" to appVersion,
            "appBuild" to appBuild,
            "deviceModel" to deviceModel,
            "deviceSystemVersion" to deviceSystemVersion,
            "deviceSystemName" to deviceSystemName,
            "deviceModelName" to deviceModelName,
            "bundleId" to bundleId,
        )
        // A null deviceId leaves the key out, so the map has 8 entries instead of 9.
        deviceId?.let { map["deviceId"] = it }
        return map
    }
}
