/*
 * Wraps one fragment in a no-argument Kotlin function that returns that same fragment on every
 * invoke, so it can serve as a producer.
 */
package no.pririno.newsapp.topicsfeed;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentProvider extends Lambda implements Function0 {
    public final Fragment fragment;

    public FragmentProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        return this.fragment;
    }
}
