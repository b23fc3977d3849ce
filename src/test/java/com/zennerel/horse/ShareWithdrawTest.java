/*
 * Drives the share, friend and withdrawal methods through game.callMethod. Each test checks both
 * the replies collected in AppActivityBridge.replies and what reached GameServer, through its
 * recorded calls and its user records. Every test starts from a launched game whose login has
 * finished, so calls carry the token of a user the server knows. Friends, inviters and asset
 * balances are set up by editing the server's user objects directly, and reply code 1 marks
 * success.
 */
package com.zennerel.horse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.sdk.SdkBridge;

import bridge.AppActivityBridge;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

import server.GameServer;

/** Share and withdraw calls, game -> OETAManager -> server stand-in -> reply. */
public class ShareWithdrawTest extends GameTestBase {
    private AppActivity game;

    @Before
    public void start() {
        game = launch();
        // Blocks until the login's token maps to a server user, so no test calls the app before it
        // is logged in.
        me();
    }

    private AppActivityBridge.Reply call(String method, String json) {
        // The reply count taken before the call lets reply() match only replies that arrive after
        // it, not earlier ones for the same method.
        int from = AppActivityBridge.replies.size();
        game.callMethod(method, json);
        return reply(method, from);
    }

    private JSONObject ok(String method, String json) throws Exception {
        AppActivityBridge.Reply r = call(method, json);
        // The reply data is the failure message, so a code other than 1 shows what came back.
        assertEquals(r.data(), 1, r.code());
        return new JSONObject(r.data());
    }

    /** The stand-in's user the app is logged in as (waits for the login). */
    private GameServer.User me() {
        return await(() -> server.user(holder.SdkHolder.bridge.getSDKUToken()));
    }

    private GameServer.User friendOf(GameServer.User u, String code) {
        GameServer.User f = new GameServer.User();
        f.code = code;
        f.nickName = "N" + code;
        f.inviter = u.code;
        // Stored under a token derived from the code; setting inviter to u's code is what makes it
        // appear in u's friend list in the first test.
        server.users.put("tok-" + code, f);
        return f;
    }

    @Test
    public void friendListIsCachedForTenMinutes() throws Exception {
        // Zeroing the cache time makes the first ANameFriendList go to the server; nanoTime keeps
        // the friend codes unique on a server shared by tests.
        SdkBridge.getInstance().friendListTime = 0;
        friendOf(me(), "F1" + System.nanoTime());
        String first = ok("ANameFriendList", "{}").toString();
        assertTrue(first, first.contains("NF1"));
        long sent = server.calls.stream().filter(c -> c.path.endsWith("/friendList")).count();
        friendOf(me(), "F2" + System.nanoTime());
        // The second call must give the cached text, without the friend just added and without a
        // new /friendList request.
        assertEquals(first, ok("ANameFriendList", "{}").toString());
        assertEquals(sent, server.calls.stream().filter(c -> c.path.endsWith("/friendList")).count());
    }

    @Test
    public void bindUserGivesOwnCodeAndShareLinkSendsPlatform() throws Exception {
        assertEquals(me().code, ok("ANameBindUser", "{}").getString("code"));
        assertEquals("whatsapp", ok("ANameShareLink", "{\"platform\":\"whatsapp\"}").getString("platform"));
        // reduce((a, b) -> b) keeps the last matching call, which is the one ANameShareLink just
        // made.
        GameServer.Call c = server.calls.stream().filter(x -> x.path.endsWith("/share/link")).reduce((a, b) -> b).get();
        assertEquals("whatsapp", c.body.getString("platform"));
    }

    @Test
    public void shareBindBindsToInviterAndHidesEntrance() throws Exception {
        GameServer.User u = me();
        // An empty inviter makes the user bindable, so the entrance is expected to show.
        u.inviter = "";
        assertTrue(ok("ANameShareBindCanShow", "{}").getBoolean("show"));
        // An inviter code the server does not know is refused with 1003.
        assertEquals(1003, call("ANameShareBind", "{\"id\":\"NO-SUCH\"}").code());
        GameServer.User inviter = friendOf(u, "I" + System.nanoTime());
        inviter.inviter = "";
        ok("ANameShareBind", "{\"id\":\"" + inviter.code + "\"}");
        // Binding writes the inviter's code onto the server's record, which ANameShareBindCanShow
        // then reads as show false.
        assertEquals(inviter.code, u.inviter);
        assertTrue(!ok("ANameShareBindCanShow", "{}").getBoolean("show"));
    }

    @Test
    public void exListCombinesTypeAndInfo() throws Exception {
        JSONObject data = ok("ANameExList", "{}");
        assertEquals("PAYPAL", data.getJSONArray("typeList").getString(0));
        assertEquals("CH", data.getString("assetType"));
    }

    @Test
    public void withdrawChecksCommitsAndRecordsOrders() throws Exception {
        GameServer.User u = me();
        u.assets.put("CH", 10.0);
        // The amount is a JSON string nested inside the JSON argument, hence the double escaping;
        // 3 can be taken from a balance of 10.
        assertTrue(ok("ANameCanEx", "{\"json\":\"{\\\"amount\\\":3}\"}").getBoolean("canEx"));
        String orderId = ok("ANameCommitEx", "{\"data\":\"{\\\"amount\\\":3,\\\"type\\\":\\\"PAYPAL\\\"}\"}")
                .getString("orderId");
        assertEquals(7.0, u.assets.get("CH"), 0);
        // After the commit, 10 - 3 = 7 is left, so asking for 8 fails with 1001 and leaves the
        // balance as it was.
        assertEquals(1001, call("ANameCommitEx", "{\"data\":\"{\\\"amount\\\":8}\"}").code());
        assertEquals(7.0, u.assets.get("CH"), 0);
        String records = ok("ANameExRecodeList", "{}").toString();
        assertTrue(records, records.contains(orderId));
    }
}
