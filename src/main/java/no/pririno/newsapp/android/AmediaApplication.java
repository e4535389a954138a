package no.pririno.newsapp.android;

import app.di.AppComponent;
import app.push.PushRegistrationService;

import g.b.e.b;

import j.d_2;
import j.p.b.g_2;
import j.p.b.h_2;

public final class AmediaApplication extends b {

    public final d_2 component = f.d.a.c.a.c0(new ComponentProvider());

    public PushRegistrationService firebasePushRegistrationService;

    @Override
    public void onCreate() {
        super.onCreate();

        // The field must be set before onCreate runs; when it is null the method ends by throwing.
        if (firebasePushRegistrationService == null) {
            g_2.j("firebasePushRegistrationService");
            throw null;
        }
        // The token fetch is started before registration, in this order.
        firebasePushRegistrationService.fetchFcmToken(null);
        if (firebasePushRegistrationService == null) {
            g_2.j("firebasePushRegistrationService");
            throw null;
        }
        PushRegistrationService.registerPushToken$default(firebasePushRegistrationService, null, 1);
    }

    private final class ComponentProvider extends h_2 implements j.p.a.a {

        ComponentProvider() {
            super(0);
        }

        /**
         * Each call builds a new AppComponent tied to this application.
         */
        @Override
        public Object invoke() {
            return new AppComponent(AmediaApplication.this, null);
        }
    }
}
