/*
 * Kotlin one-argument function that, for each new push token, starts an
 * UpdatePushPreferencesCoroutine in the held coroutine scope, with the registration service
 * available to it.
 */
package app.push;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.CoroutineScope;

public final class TokenUpdateAction extends Lambda implements Function1 {
    public final CoroutineScope scope;
    public final PushRegistrationService registrationService;

    @Override public Object invoke(Object object) {
        // Launches an UpdatePushPreferencesCoroutine for the new token in the scope
        String newToken = (String) object;
        // The argument must be a String; any other type throws ClassCastException before anything
        // is started.
        new UpdatePushPreferencesCoroutine(this, newToken).launchIn(this.scope);

        return Unit.INSTANCE;
    }

    public TokenUpdateAction(PushRegistrationService pushRegistrationService, CoroutineScope coroutineScope) {
        // Declares the lambda's arity of one for Kotlin.
        super(1);
        this.scope = coroutineScope;
        this.registrationService = pushRegistrationService;
    }
}
