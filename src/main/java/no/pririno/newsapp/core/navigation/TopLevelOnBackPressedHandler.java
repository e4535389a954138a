package no.pririno.newsapp.core.navigation;

import app.ui.navbar.ScrollableTab;

import e.a.b;
import e.p.g_2;
import e.p.k_2;
import e.p.m_2;
import e.p.n;

/**
 * Keeps the back callback enabled only while the owner has something to handle and the lifecycle
 * is at least RESUMED.
 */
public final class TopLevelOnBackPressedHandler implements k_2 {

    public final b backCallback;
    public final g_2 lifecycle;
    public final ScrollableTab owner;

    /**
     * Creates a new handler that listens for back presses and handles the result.
     *
     * @param lifecycle the life cycle to link to
     * @param owner     the owner to call on
     */
    public TopLevelOnBackPressedHandler(g_2 lifecycle, final ScrollableTab owner) {
        j.p.b.g_2.e(lifecycle, "lifecycle");
        j.p.b.g_2.e(owner, "owner");
        this.lifecycle = lifecycle;
        this.owner = owner;
        // The callback starts with false and is only turned on by updateBackCallback.
        backCallback = new b(false) {
            @Override
            public void a() {
                // j() wins over the f() and e() pair, matching the order in updateBackCallback.
                if (owner.j()) {
                    owner.g();
                } else if (owner.f() && owner.e()) {
                    owner.k();
                }
                updateBackCallback();
            }
        };

        // Registered last because d reads backCallback through updateBackCallback.
        lifecycle.a(this);
    }

    @Override
    public void d(m_2 source, g_2.a event) {
        j.p.b.g_2.e(source, "source");
        j.p.b.g_2.e(event, "event");

        if (event == g_2.a.ON_DESTROY) {
            ((n) lifecycle).b_3.k(this);
        }

        updateBackCallback();
    }

    public final void updateBackCallback() {
        // lifecycle must be an n, otherwise this cast throws.
        backCallback.a = ((n) lifecycle).c.compareTo(g_2.b.RESUMED) >= 0 &&
                (owner.j() || (owner.f() && owner.e()));
    }
}
