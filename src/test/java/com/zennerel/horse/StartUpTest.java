/*
 * Checks the app's start: the login that runs on the AsyncRunner worker, its token being sent with
 * later calls, start-up traces reaching the server, and ANameInit holding its reply until login.
 * awaitLogin is the shared sync point, and tests call it right after launch() before reading the
 * token or changing SDK state.
 */
package com.zennerel.horse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.sdk.SdkBridge;

import bridge.AppActivityBridge;

import com.tallevex.core.user.ReportEventJobManager;

import holder.SdkHolder;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;

import org.junit.Test;

import runner.AsyncRunner;

import server.GameServer;

public class StartUpTest extends GameTestBase {
    /** Waits until the start's login (on the runner's one worker) has run to its end. */
    private static void awaitLogin() {
        await(() -> SdkHolder.bridge.getSDKUToken().isEmpty() ? null : true);
        // A throwing job is queued behind the login. Because the runner has one worker, its error
        // callback runs only after all earlier work, so drained marks the end of the login.
        AtomicBoolean drained = new AtomicBoolean();
        AsyncRunner.run(() -> { throw new IllegalStateException("barrier"); }, null,
                (code, msg) -> { drained.set(true); return Unit.INSTANCE; }, null, 12);
        await(() -> drained.get() ? true : null);
    }

    @Test
    public void freshStartLogsInAndSendsTheTokenAfterwards() {
        AppActivity game = launch();
        awaitLogin();
        String token = SdkHolder.bridge.getSDKUToken();
        assertNotNull("login token unknown to the server", server.user(token));
        assertTrue(SdkHolder.initialized);
        assertEquals(Boolean.TRUE, SdkBridge.getInstance().initialized);

        // Counting calls first lets the search skip any /dic/val request made during start-up.
        int calls = server.calls.size();
        game.callMethod("ANameTableInfo", "{\"name\":\"startup_probe\"}");
        GameServer.Call call = await(() -> server.calls.stream().skip(calls)
                .filter(c -> c.path.equals("/service/app/dic/val")).findFirst().orElse(null));
        assertEquals(token, call.token);

        // The start-up traces reach the server with the next batch.
        ReportEventJobManager.reportPendingEvents();
        await(() -> server.events.stream().anyMatch(e -> e.optString("eventId").equals("Init_successful")) ? true : null);
        assertTrue(server.events.stream().anyMatch(e -> e.optString("eventId").equals("app_open")));
        assertTrue(server.events.stream().anyMatch(e -> e.optString("eventId").equals("sdk_load_end")));
    }

    @Test
    public void initAnswersOnlyOnceLoggedIn() throws Exception {
        AppActivity game = launch();
        awaitLogin();
        SdkBridge sdk = SdkBridge.getInstance();
        sdk.initialized = false; // as in a process whose login has not finished
        int from = AppActivityBridge.replies.size();
        game.callMethod("ANameInit", "{}");
        // The pause and an empty await let queued work run, so a missing reply means it was held,
        // not just still in flight.
        Thread.sleep(300);
        await(() -> true);
        assertFalse(AppActivityBridge.replies.stream().skip(from).anyMatch(r -> r.method().equals("ANameInit")));

        SdkHolder.bridge.onReadyInit(); // the start chain's login step
        // The held ANameInit is answered with code 1 once the login step runs, and a later
        // ANameInit is answered at once.
        AppActivityBridge.Reply pushed = reply("ANameInit", from);
        assertEquals(1, pushed.code());
        int after = AppActivityBridge.replies.size();
        game.callMethod("ANameInit", "{}");
        assertEquals(1, reply("ANameInit", after).code());
    }
}
