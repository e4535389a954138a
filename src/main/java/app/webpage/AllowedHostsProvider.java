/*
 * Supplies, as a Kotlin zero-argument function, the host sets that the web view client wraps in
 * two lazies and checks link hosts against. The selector chosen at construction picks which set
 * invoke builds. Every host is read from the client's URI helper at the moment invoke runs.
 */
package app.webpage;

import android.net.Uri;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Builds a host set lazily: 0 gives the base host, 1 the front page, sport page and extra hosts.
public final class AllowedHostsProvider extends Lambda implements Function0 {

  public final int selector;

  public final Object client;

  public AllowedHostsProvider(int selector, Object client) {
    super(0);
    this.selector = selector;
    this.client = client;
  }

  @Override
  public final Object invoke() {
    int selector = this.selector;
    if (selector != 0) {
      if (selector == 1) {
        String[] hosts = new String[2];
        hosts[0] = ((BaseWebViewClient) this.client).uriHelper.frontPageUri.getHost();
        hosts[1] = ((BaseWebViewClient) this.client).uriHelper.sportPageUri.getHost();
        // Insertion order is kept, and duplicate hosts, such as a front page and sport page on the
        // same host, collapse into one entry.
        Set<String> allowedHosts = new LinkedHashSet<>();
        for (int index = 0; index < 2; index++) {
          allowedHosts.add(hosts[index]);
        }
        Iterator<Uri> it = ((HashSet<Uri>) ((BaseWebViewClient) this.client).uriHelper.extraTrustedUris.getValue()).iterator();
        while (it.hasNext()) {
          Uri uri = it.next();
          allowedHosts.add(uri.getHost());
        }
        return allowedHosts;
      }
      throw null;
    }
    return java.util.Collections.singleton(((BaseWebViewClient) this.client).uriHelper.baseUri.getHost());
  }
}
