package app.network;

import android.net.Uri;

import app.config.FlavorBuildConfig;

import j.p.b.g_2;
import j.p.b.h_2;

import java.util.HashSet;
import java.util.Set;

public final class UriHelper {
    public final Uri apiUri;
    public final String apiUrl;
    public final j.d_2 hostUris$delegate;
    public final Set<String> hosts;
    public final Uri supportUri;
    public final Uri webUri;
    public final String webUrl;

    public UriHelper(FlavorBuildConfig flavorBuildConfig) {
        g_2.e(flavorBuildConfig, "flavorBuildConfig");
        // apiUrl and webUrl keep the raw strings, while apiUri and webUri hold their normalized
        // parses.
        this.apiUrl = flavorBuildConfig.a();
        this.webUrl = flavorBuildConfig.c();
        this.hosts = flavorBuildConfig.e();
        Uri parsedApiUri = Uri.parse(flavorBuildConfig.a()).normalizeScheme();
        g_2.c(parsedApiUri);
        this.apiUri = parsedApiUri;
        Uri parsedWebUri = Uri.parse(flavorBuildConfig.c()).normalizeScheme();
        g_2.c(parsedWebUri);
        this.webUri = parsedWebUri;
        Uri parsedSupportUri = Uri.parse(flavorBuildConfig.l()).normalizeScheme();
        g_2.c(parsedSupportUri);
        this.supportUri = parsedSupportUri;

        // Parses the configured hosts into Uris on first use
        final class HostUrisInitializer extends h_2 implements j.p.a.a {
            @Override
            public Object invoke() {
                // Hosts are parsed as given, without normalizeScheme, unlike the three Uris above.
                Iterable<String> hostNames = UriHelper.this.hosts;
                // The HashSet drops duplicate host entries.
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
        this.hostUris$delegate = f.d.a.c.a.c0(new HostUrisInitializer());
    }
}
