/*
 * Application entry point that builds the dependency graph lazily and starts push setup at launch.
 * DaggerApplication's onCreate asks applicationInjector for the component and injects this
 * application, so the push service field must be filled by the time super.onCreate returns.
 * Afterwards the token is fetched first and then registered on GlobalScope.
 */
package no.pririno.newsapp.android;

import app.di.AppComponent;
import app.push.PushRegistrationService;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.GlobalScope;

public final class AmediaApplication extends DaggerApplication {

    /**
     * Created on the first getValue and reused afterwards, so the component is built only once.
     */
    public final Lazy component = LazyKt.lazy(new ComponentProvider());

    public PushRegistrationService firebasePushRegistrationService;

    @Override
    public void onCreate() {
        super.onCreate();

        // An unset field throws an uninitialized-property exception rather than a plain
        // NullPointerException.
        if (firebasePushRegistrationService == null) {
            Intrinsics.throwUninitializedPropertyAccessException("firebasePushRegistrationService");
            throw null;
        }
        firebasePushRegistrationService.fetchFcmToken(null);
        if (firebasePushRegistrationService == null) {
            Intrinsics.throwUninitializedPropertyAccessException("firebasePushRegistrationService");
            throw null;
        }
        firebasePushRegistrationService.registerPushToken(GlobalScope.INSTANCE);
    }

    @Override
    protected AndroidInjector<AmediaApplication> applicationInjector() {
        return (AppComponent) component.getValue();
    }

    private final class ComponentProvider extends Lambda implements Function0 {

        ComponentProvider() {
            super(0);
        }

        @Override
        public Object invoke() {
            return new AppComponent(AmediaApplication.this, null);
        }
    }
}
