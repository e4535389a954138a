package app.config;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The flavor's settings. Each value can be overridden by the Java system property
 * "newsapp.&lt;name&gt;" (for example newsapp.apiUrl); the defaults point at the backend stand-in on
 * this machine.
 */
public class FlavorBuildConfig {
    private static String setting(String name, String defaultValue) {
        // Read on every call, so a property set at run time takes effect on the next read.
        return System.getProperty("newsapp." + name, defaultValue);
    }

    /** API base URL, ends with '/'. */
    public String apiUrl() {
        return setting("apiUrl", "http://127.0.0.1:8089/");
    }

    /** Web front page URL. */
    public String frontUrl() {
        return setting("frontUrl", "http://127.0.0.1:8089/web/front");
    }

    /** Extra trusted hosts (comma-separated in the property). */
    public Set<String> trustedHosts() {
        Set<String> hosts = new LinkedHashSet<>();
        // An unset property gives one empty entry, which the blank check drops, so the set comes
        // back empty. Entries are trimmed, first-seen order is kept and duplicates collapse: " a,
        // b,,a" gives [a, b].
        for (String host : Arrays.asList(setting("trustedHosts", "").split(","))) {
            if (!host.trim().isEmpty()) {
                hosts.add(host.trim());
            }
        }
        return hosts;
    }

    /** Sport page URL. */
    public String sportUrl() {
        return setting("sportUrl", "http://127.0.0.2:8089/web/sport");
    }

    /** Comma-separated e-reader package names. */
    public String eReaderPackages() {
        return setting("eReaderPackages", "no.vaksdalposten.ereader");
    }

    public String appName() {
        return setting("appName", "Vaksdalposten");
    }

    public String appVersion() {
        return setting("appVersion", "1.0");
    }

    public int appBuild() {
        // Throws NumberFormatException when the property is not a whole number.
        return Integer.parseInt(setting("appBuild", "1"));
    }

    public String appBundleId() {
        return setting("appBundleId", "no.vaksdalposten");
    }

    public String flurryApiKey() {
        return setting("flurryApiKey", "local-flurry-key");
    }

    public String primaryKey() {
        return setting("primaryKey", "local-primary-key");
    }

    public String secondaryKey() {
        return setting("secondaryKey", "local-secondary-key");
    }

    public String tertiaryKey() {
        return setting("tertiaryKey", "local-tertiary-key");
    }

    public String flavor() {
        return setting("flavor", "vaksdalposten");
    }
}
