/*
 * Supplies a fresh DeviceInfo on each get(), combining the flavor build config and the Android id
 * with two strings composed from the static android.os.Build fields: a device model line and an OS
 * version line.
 */
package app.device;

import android.os.Build;

import app.config.FlavorBuildConfig;
import app.identity.AppIdentifiers;

import java.lang.reflect.Field;

import javax.inject.Provider;

import kotlin.jvm.internal.Intrinsics;

import no.pririno.newsapp.device.DeviceInfo;

public final class DeviceInfoFactory implements Provider {
    public final Provider<FlavorBuildConfig> flavorBuildConfigProvider;
    public final Provider<AppIdentifiers> identifiersProvider;

    @Override public Object get() {
        // Builds the DeviceInfo from the build config, the identifiers and android.os.Build

        FlavorBuildConfig flavorBuildConfig = this.flavorBuildConfigProvider.get();
        AppIdentifiers identifiers = this.identifiersProvider.get();

        String manufacturer = Build.MANUFACTURER;
        String brand = Build.BRAND;
        // Prefix the brand with the manufacturer unless both are the same
        if (!Intrinsics.areEqual(manufacturer, brand)) {
            brand = Build.MANUFACTURER + " " + brand;
        }

        Class versionCodesClass = Build.VERSION_CODES.class;
        Field[] fields = versionCodesClass.getFields();
        int sdkInt = Build.VERSION.SDK_INT;
        // Name of the version code constant at the current SDK level
        Field field = fields[sdkInt];
        String versionCodeName = field.getName();

        String securityPatch = Build.VERSION.SECURITY_PATCH;
        // Brand 'abc xyz', model 'm1' and product 'p1' give 'abc xyz m1 (p1)'; the OS line below
        // reads like '13 (Android N SDK 33 P)'.
        String deviceModel = brand + " " + Build.MODEL + " (" + Build.PRODUCT + ")";
        String osVersion = Build.VERSION.RELEASE + " (Android " + versionCodeName + " SDK " + sdkInt + " " + securityPatch + ")";

        String androidId = identifiers.androidId;

        // Arguments are positional; the device type 'MobilePhone' and the OS name 'Android' are
        // fixed, and the build number goes in as text.
        return new DeviceInfo(
                androidId,
                flavorBuildConfig.appName(),
                flavorBuildConfig.appVersion(),
                String.valueOf(flavorBuildConfig.appBuild()),
                "MobilePhone",
                osVersion,
                "Android",
                deviceModel,
                flavorBuildConfig.appBundleId()
        );
    }

    public DeviceInfoFactory(Provider<FlavorBuildConfig> flavorBuildConfigProvider, Provider<AppIdentifiers> identifiersProvider) {
        this.flavorBuildConfigProvider = flavorBuildConfigProvider;
        this.identifiersProvider = identifiersProvider;
    }
}
