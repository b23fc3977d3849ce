package com.zennerel.horse;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import bridge.AppActivityBridge;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Supplier;

import kotlin.Unit;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import runner.AsyncRunner;
import server.GameServer;

/** Starts the app as a user does, against one local game server for the whole run. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    protected static GameServer server;

    @BeforeClass
    public static void startServer() {
        if (server == null) {
            server = GameServer.start(0);
        }
        System.setProperty("sdk.server", server.url());
    }

    /** Launches LaunchActivity and the AppActivity it starts. */
    protected static AppActivity launch() {
        LaunchActivity launcher = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("LaunchActivity started nothing", next);
        return Robolectric.buildActivity(AppActivity.class, next).setup().get();
    }

    /** Runs the main looper and waits until the supplier gives a non-null value (10 s at most). */
    protected static <T> T await(Supplier<T> what) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = what.get();
            if (value != null) {
                return value;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }

    /** Waits until the runner's one worker has sent every request queued so far. */
    protected static void drain() {
        AtomicBoolean done = new AtomicBoolean();
        AsyncRunner.run(() -> { throw new IllegalStateException("barrier"); }, null,
                (code, msg) -> { done.set(true); return Unit.INSTANCE; }, null, 12);
        await(() -> done.get() ? true : null);
    }

    /** The first reply to the method received after `from` earlier replies. */
    protected static AppActivityBridge.Reply reply(String method, int from) {
        return await(() -> AppActivityBridge.replies.stream().skip(from)
                .filter(r -> r.method().equals(method)).findFirst().orElse(null));
    }
}
