/*
 * Derives the app's endpoint addresses from the flavor configuration once, at construction. It
 * keeps the raw API and web URL strings, their parsed Uri forms, a support Uri, and a lazily
 * parsed set of trusted host Uris. The remaining fields point at those same values under other
 * names, so each alias always matches its source. All fields are final, so nothing is reassigned
 * after construction.
 */
package app.network;

import android.net.Uri;

import app.config.FlavorBuildConfig;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.HashSet;
import java.util.Set;

public final class UriHelper {
    public final Uri apiUri;
    public final String apiUrl;
    public final Lazy hostUrisDelegate;
    public final Set<String> hosts;
    public final Uri supportUri;
    public final Uri webUri;
    public final String webUrl;
    public final Uri homeUri;
    public final Uri frontPageUri;
    public final String homeUrl;
    public final String frontPageUrl;
    public final Uri feedUri;
    public final Uri sportPageUri;
    public final String feedUrl;
    public final String sportPageUrl;
    public final Lazy extraTrustedUris;
    public final Uri baseUri;

    public UriHelper(FlavorBuildConfig flavorBuildConfig) {
        Intrinsics.checkNotNullParameter(flavorBuildConfig, "flavorBuildConfig");
        this.apiUrl = flavorBuildConfig.apiUrl();
        this.webUrl = flavorBuildConfig.frontUrl();
        this.hosts = flavorBuildConfig.trustedHosts();
        Uri parsedApiUri = Uri.parse(flavorBuildConfig.apiUrl()).normalizeScheme();
        Intrinsics.checkNotNull(parsedApiUri);
        this.apiUri = parsedApiUri;
        Uri parsedWebUri = Uri.parse(flavorBuildConfig.frontUrl()).normalizeScheme();
        Intrinsics.checkNotNull(parsedWebUri);
        this.webUri = parsedWebUri;
        Uri parsedSupportUri = Uri.parse(flavorBuildConfig.sportUrl()).normalizeScheme();
        Intrinsics.checkNotNull(parsedSupportUri);
        this.supportUri = parsedSupportUri;

        // Parses the configured hosts into Uris on first use
        final class HostUrisInitializer extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                // Reads the hosts set captured at construction and parses each entry as given; the
                // HashSet drops entries that parse to equal Uris.
                Iterable<String> hostNames = UriHelper.this.hosts;
                HashSet<Uri> hostUris = new HashSet<>();
                for (String host : hostNames) {
                    hostUris.add(Uri.parse(host));
                }
                return hostUris;
            }

            public HostUrisInitializer() {
                super(0);
            }
        }
        // The set is built on the first value access and reused afterwards.
        this.hostUrisDelegate = LazyKt.lazy(new HostUrisInitializer());

        // Names the callers use: home/front page = web, feed/sport page = support, base = api.
        this.homeUri = this.webUri;
        this.frontPageUri = this.webUri;
        this.homeUrl = this.webUrl;
        this.frontPageUrl = this.webUrl;
        this.feedUri = this.supportUri;
        this.sportPageUri = this.supportUri;
        // Unlike homeUrl, which is the raw config string, feedUrl is the normalized Uri printed
        // back, so a scheme given in upper case appears lower-cased here.
        this.feedUrl = this.supportUri.toString();
        this.sportPageUrl = this.feedUrl;
        // Shares the same Lazy, so reading either field parses the hosts only once.
        this.extraTrustedUris = this.hostUrisDelegate;
        this.baseUri = this.apiUri;
    }
}
