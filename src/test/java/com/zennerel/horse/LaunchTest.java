/*
 * Checks under Robolectric that launch() opens AppActivity with the SDK bridge holding that
 * activity, and with its ad layout nested in a banner layout built from the game's context. It
 * also checks that once LaunchActivity.launched is set, a fresh LaunchActivity starts AppActivity
 * directly and finishes itself.
 */
package com.zennerel.horse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.sdk.SdkBridge;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class LaunchTest extends GameTestBase {
    @Test
    public void launcherOpensGameWithBannerOverlay() {
        // The flag is static, so it is cleared first; the assertion after the launch then shows
        // that this launch set it.
        LaunchActivity.launched = false;
        AppActivity game = launch();
        SdkBridge sdk = SdkBridge.getInstance();
        assertSame(game, sdk.activity);
        assertNotNull(sdk.adLayout);
        assertSame(sdk.bannerLayout, sdk.adLayout.getParent());
        assertSame(game, sdk.bannerLayout.getContext());
        assertTrue(LaunchActivity.launched);

        // A second launch goes straight on to the game.
        LaunchActivity again = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // Takes the next start intent queued on the application's shadow, which is the one the
        // second LaunchActivity sent.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(again.isFinishing());
    }
}
