/*
 * Drives the game's bridge methods end to end against the test GameServer and checks both the
 * reply the game gets and the requests the server logged. Each test starts from a launched
 * activity holding a user token, uses call to pair a method with the first reply after its own
 * start index, and counts server traffic per path with sent. Tests that change server state,
 * system properties or package info put them back in finally blocks, so later tests see the
 * defaults.
 */
package com.zennerel.horse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Insets;
import android.graphics.Rect;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.view.DisplayCutout;
import android.view.InsetsController;
import android.view.InsetsState;

import app.sdk.SdkBridge;
import bridge.AppActivityBridge;
import bridge.AppActivityBridge.Reply;

import com.tallevex.core.prefs.PrefsStore;
import com.tallevex.core.user.ReportEventJobManager;
import com.tallevex.core.user.UserInfoStore;

import java.net.ServerSocket;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

import runner.AsyncRunner;
import server.GameServer;

/** Account, config and direct-result jobs, game -> SDK -> server -> reply. */
public class AccountTest extends GameTestBase {
    private AppActivity game;

    @Before
    public void start() {
        game = launch();
        // Waits until the bridge exists and holds a non-empty user token, since me() and several
        // tests look the user up by that token.
        await(() -> AsyncRunner.sdkBridge == null || TextUtils.isEmpty(AsyncRunner.sdkBridge.getSDKUToken()) ? null : true);
    }

    private Reply call(String method, String json) {
        // The reply count is taken before the call, so an earlier reply to the same method is not
        // mistaken for this one.
        int from = AppActivityBridge.replies.size();
        game.callMethod(method, json);
        return reply(method, from);
    }

    private long sent(String path) {
        return server.calls.stream().filter(c -> c.path.equals(path)).count();
    }

    private GameServer.User me() {
        return server.user(AsyncRunner.sdkBridge.getSDKUToken());
    }

    @Test
    public void appVersionIsTheManifestVersionName() {
        String pkg = game.getPackageName();
        shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(pkg).versionName = "2.7.1";
        try {
            assertEquals("2.7.1", game.callMethodWithResult("GetAppVersion", "{}"));
        } finally {
            shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(pkg).versionName = "1.0";
        }
    }

    @Test
    public void notchFollowsTheWindowsDisplayCutout() {
        assertEquals("0", game.callMethodWithResult("IsNotch", "{}"));
        InsetsController insets = game.getWindow().getDecorView().getViewRootImpl().getInsetsController();
        InsetsState state = new InsetsState(insets.getState(), true);
        // An 80 px cutout across the top, from x 500 to 580; any non-null cutout makes hasNotch
        // true.
        state.setDisplayCutout(new DisplayCutout(Insets.of(0, 80, 0, 0), null, new Rect(500, 0, 580, 80), null, null));
        insets.onStateChanged(state);
        // Lets the main looper deliver the new insets to the decor view before IsNotch is asked
        // again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("1", game.callMethodWithResult("IsNotch", "{}"));
    }

    @Test
    public void netTimeIsTheServersTime() {
        // The server stamps envelopes an hour ahead; AsyncRunner.call copies any positive
        // timestamp into SdkConfig, which NetTime then reports.
        server.clockAhead = 3600;
        try {
            long ahead = System.currentTimeMillis() / 1000 + 3600;
            // The name carries the time so it misses the table cache and reaches the server; for
            // example, now 1000 s gives ahead 4600 and an accepted range of 4600 to 4605.
            call("ANameTableInfo", "{\"name\":\"clock" + ahead + "\"}");
            long time = Long.parseLong(game.callMethodWithResult("ANameNetTime", "{}"));
            assertTrue(time + " vs " + ahead, time >= ahead && time <= ahead + 5);
        } finally {
            server.clockAhead = 0;
        }
    }

    @Test
    public void loginMergesAssetsWithAdditionalInfoThenAnswersFromToken() throws Exception {
        SdkBridge sdk = SdkBridge.getInstance();
        // Dropping the SDK token and raising the server level make the first login's reply and
        // mergeLevel match only freshly fetched server data.
        sdk.token = null;
        me().maxLv += 4;
        long additional = sent("/service/user/getAdditionalInfo");
        Reply first = call("ANameLogin", "{}");
        assertEquals(1, first.code());
        JSONObject info = new JSONObject(first.data());
        assertEquals(me().maxLv, info.getInt("maxLv"));
        assertEquals(me().assets.get("CH"), info.getDouble("ch"), 0);
        assertEquals(me().nickName, info.getString("nickname"));
        await(() -> sdk.mergeLevel == me().maxLv ? true : null); // set just after the reply
        assertEquals(additional + 1, sent("/service/user/getAdditionalInfo"));

        assertEquals(first.data(), call("ANameLogin", "{}").data());
        assertEquals(additional + 1, sent("/service/user/getAdditionalInfo"));

        // Keys are one entry whatever their case, for remove as for put and get.
        PrefsStore.INSTANCE.putValue("tacct_key", "x");
        PrefsStore.INSTANCE.remove("tacct_key");
        assertEquals("", PrefsStore.INSTANCE.getString("TACCT_KEY", ""));
    }

    @Test
    public void headAndNameChangeTheProfileAndEmptyOnesSendNothing() throws Exception {
        long heads = sent("/service/user/updateHead"), names = sent("/service/user/updateName");
        int from = AppActivityBridge.replies.size();
        // An id of 0 and an empty name must send no request and get no reply; the final count of 2
        // checks the latter.
        game.callMethod("ANameHeadId", "{\"id\":0}");
        game.callMethod("ANameNickName", "{\"name\":\"\"}");
        Reply head = call("ANameHeadId", "{\"id\":7}");
        Reply name = call("ANameNickName", "{\"name\":\"Zed\"}");
        assertEquals(7, new JSONObject(head.data()).getInt("headIdx"));
        assertEquals("Zed", new JSONObject(name.data()).getString("nickName"));
        assertEquals(7, me().headIdx);
        assertEquals("Zed", me().nickName);
        // The local profile params hold strings, so the head id is compared as "7".
        assertEquals("7", UserInfoStore.INSTANCE.getParamsMap().get("headId"));
        assertEquals("Zed", UserInfoStore.INSTANCE.getParamsMap().get("name"));
        assertEquals(heads + 1, sent("/service/user/updateHead"));
        assertEquals(names + 1, sent("/service/user/updateName"));
        assertEquals(2, AppActivityBridge.replies.stream().skip(from)
                .filter(x -> x.method().equals("ANameHeadId") || x.method().equals("ANameNickName")).count());
    }

    @Test
    public void assetJobPushesPropUpdate() throws Exception {
        // merge returns the new total; for example, CH 10.0 becomes 11.5, and the awaited reply
        // must then hold "ch":11.5.
        double ch = me().assets.merge("CH", 1.5, Double::sum);
        int from = AppActivityBridge.replies.size();
        ReportEventJobManager.launchBackgroundJobs();
        await(() -> AppActivityBridge.replies.stream().skip(from).filter(r -> r.method().equals("ANamePropUpdate")
                && r.code() == 1 && r.data().contains("\"ch\":" + ch)).findFirst().orElse(null));
    }

    @Test
    public void tableInfoIsBase64AndCachedForTenMinutes() throws Exception {
        // A fresh key per run keeps the cache from answering with another test's value.
        String key = "tacct" + System.nanoTime();
        server.dicValues.put(key, "{\"a\":1}");
        Reply r = call("ANameTableInfo", "{\"name\":\"" + key + "\"}");
        JSONObject data = new JSONObject(r.data());
        assertEquals(key, data.getString("name"));
        assertEquals("{\"a\":1}", new String(Base64.decode(data.getString("data"), 0)));
        // Within the cache window the changed server value stays unseen, and the server logs only
        // one request for the key.
        server.dicValues.put(key, "changed");
        assertEquals(r.data(), call("ANameTableInfo", "{\"name\":\"" + key + "\"}").data());
        assertEquals(1, server.calls.stream().filter(c -> key.equals(c.body.optString("code"))).count());

        // A failed request is answered too: here no server listens.
        int closed;
        // Binds a free port and closes it at once, leaving an address where nothing listens.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        System.setProperty("sdk.server", "http://127.0.0.1:" + closed);
        try {
            // The "_new" key avoids the cache; the connection failure arrives as code -1, the code
            // AsyncRunner.call gives IO errors.
            assertEquals(-1, call("ANameTableInfo", "{\"name\":\"" + key + "_new\"}").code());
        } finally {
            System.setProperty("sdk.server", server.url());
        }
    }

    @Test
    public void serverErrorCodeReachesTheGame() {
        String token = AsyncRunner.sdkBridge.getSDKUToken();
        // Without the user the server rejects the token, and its code 1000 and msg reach the game
        // as the reply's code and data.
        GameServer.User u = server.users.remove(token);
        try {
            Reply r = call("ANameHeadId", "{\"id\":3}");
            assertEquals(1000, r.code());
            assertEquals("token invalid", r.data());
        } finally {
            server.users.put(token, u);
        }
    }
}
