/*
 * Tests the game's economy and mini-game bridge methods against the local GameServer. Each test
 * launches the game and waits for the SDK user token, then makes a bridge call and reads the reply
 * pushed into AppActivityBridge.replies. It then checks what the server saw: the body of the
 * latest request on a path and the user's asset balances and counters, looked up by that token.
 * Balances are read before and after a call, so the assertions hold whatever earlier tests in the
 * same run left behind.
 */
package com.zennerel.horse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.text.TextUtils;

import app.sdk.SdkBridge;
import bridge.AppActivityBridge;
import bridge.AppActivityBridge.Reply;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

import runner.AsyncRunner;
import server.GameServer;

/** Economy and mini-game jobs, game -> SDK -> server stand-in -> reply. */
public class EconomyTest extends GameTestBase {
    private AppActivity game;

    @Before
    public void start() {
        game = launch();
        // Calls made before a token exists would reach the server with no user, so each test waits
        // for it.
        await(() -> AsyncRunner.sdkBridge == null || TextUtils.isEmpty(AsyncRunner.sdkBridge.getSDKUToken()) ? null : true);
    }

    /** Calls a method as the game does and returns its reply data (code 1 required). */
    private String call(String method, String json) {
        Reply r = callRaw(method, json);
        // The message carries the reply data, so a failed call shows the server's error text.
        assertEquals(method + " " + r.data(), 1, r.code());
        return r.data();
    }

    private Reply callRaw(String method, String json) {
        // Only replies received after this count are searched, so an older reply to the same
        // method cannot match.
        int from = AppActivityBridge.replies.size();
        game.callMethod(method, json);
        return reply(method, from);
    }

    /** Body of the latest request to this path. */
    private JSONObject sent(String path) {
        GameServer.Call last = null;
        // The last match wins; with no request on the path, last stays null and reading its body
        // throws NullPointerException.
        for (GameServer.Call c : server.calls) if (c.path.equals(path)) last = c;
        return last.body;
    }

    private GameServer.User me() {
        // The server keeps users keyed by the SDK token the game sends.
        return server.user(AsyncRunner.sdkBridge.getSDKUToken());
    }

    private double bal(String type) {
        // Unboxing throws if the server user has no asset of this type.
        return me().assets.get(type);
    }

    @Test
    public void sceneRewardsAddToBalances() throws Exception {
        double ticket = bal("TICKET"), chip = bal("CHIP"), ch = bal("CH");
        // A gold scene reward is credited to TICKET, as the final assertions show: TICKET grows by
        // 5 and CHIP by 7.
        call("ANameUpdateGold", "{\"modeId\":\"GOLD_a\",\"num\":5}");
        call("ANameUpdateChip", "{\"modeId\":\"CHIP_a\",\"num\":7}");
        // The chip amount is sent as the rwd field of the scene request.
        assertEquals(7.0, sent("/service/app/rwd/scene").getDouble("rwd"), 0);
        // No num here; only the scene code is checked in the request.
        call("ANameUpdateCa", "{\"modeId\":\"CHIP_ca\"}");
        assertEquals("CHIP_ca", sent("/service/app/rwd/scene").getString("sceneCode"));
        // num is sent as the string "2", is passed on unchanged as val, and the reply's ble is the
        // new CH balance.
        JSONObject byPro = new JSONObject(call("ANameByPro", "{\"modeId\":\"CH_bp\",\"num\":\"2\"}"));
        assertEquals("2", sent("/service/app/rwd/scene").getString("val"));
        assertEquals(ch + 2, byPro.getDouble("ble"), 0);
        assertEquals(ticket + 5, bal("TICKET"), 0);
        assertEquals(chip + 7, bal("CHIP"), 0);
    }

    @Test
    public void updateChReloadsAssetsAndPushesPropUpdate() throws Exception {
        double ch = bal("CH");
        // callRaw is used because the reply's ordering among all replies is checked, not just its
        // code.
        Reply r = callRaw("ANameUpdateCh", "{\"modeId\":\"CH_x\",\"num\":3}");
        assertEquals(ch + 3, new JSONObject(r.data()).getDouble("ch"), 0);
        // The reload pushes ANamePropUpdate with the same assets just before it answers.
        Reply pushed = AppActivityBridge.replies.get(AppActivityBridge.replies.indexOf(r) - 1);
        // The push is the reply stored just before the answer and carries the same data.
        assertEquals("ANamePropUpdate", pushed.method());
        assertEquals(r.data(), pushed.data());
    }

    @Test
    public void failureReachesGameAsSplitCodeAndMessage() {
        // An empty modeId is refused by the server; the game gets its code, 1002, as the reply
        // code and its message, bad scene reward, as the data.
        Reply r = callRaw("ANameUpdateCh", "{\"modeId\":\"\",\"num\":3}");
        assertEquals(1002, r.code());
        assertEquals("bad scene reward", r.data());
    }

    @Test
    public void rewardCountsPerScene() throws Exception {
        call("ANameUpdateChip", "{\"modeId\":\"CHIP_n\",\"num\":1}");
        // The server's count for the scene after one reward, whatever earlier tests added.
        int n = me().counts.get("scene:CHIP_n");
        // Codes are joined by #, and the SDK sends them as an array in that order.
        JSONObject data = new JSONObject(call("ANameGetRewNum", "{\"modeIds\":\"CHIP_n#CHIP_none\"}"));
        assertEquals("[\"CHIP_n\",\"CHIP_none\"]", sent("/service/app/rwd/getScene").getJSONArray("sceneCodes").toString());
        assertEquals(n, data.getJSONArray("sceneList").getJSONObject(0).getInt("num"));
        // A scene that was never rewarded answers 0.
        assertEquals(0, data.getJSONArray("sceneList").getJSONObject(1).getInt("num"));
    }

    @Test
    public void exchangeListAndExchangeById() throws Exception {
        // Loads the exchange list before exchanging by id.
        call("ANameChangeList", "{}");
        double chip = bal("CHIP"), ticket = bal("TICKET");
        call("ANameChange", "{\"id\":1}");
        // Exchange id 1 costs 100 CHIP and gives 100 TICKET.
        assertEquals(chip - 100, bal("CHIP"), 0);
        assertEquals(ticket + 100, bal("TICKET"), 0);
        // An id not in the list does not answer code 1.
        assertNotEquals(1, callRaw("ANameChange", "{\"id\":99}").code());
    }

    @Test
    public void failedListFallsBackToCachedList() throws Exception {
        // The first successful list is what the fallback later answers.
        call("ANameChangeList", "{}");
        String token = AsyncRunner.sdkBridge.getSDKUToken();
        // Removing the user makes the server fail the next list request.
        GameServer.User u = server.users.remove(token);
        try {
            JSONObject cached = new JSONObject(call("ANameChangeList", "{}"));
            // The cached answer still has every configured entry.
            assertEquals(server.exchangeConfig.length(), cached.getJSONArray("configList").length());
        } finally {
            // Put back so later tests find the user.
            server.users.put(token, u);
        }
    }

    @Test
    public void brokenMovesProtectChipToChip() {
        double protect = bal("PROTECT_CHIP"), chip = bal("CHIP");
        // Moves num units from PROTECT_CHIP to CHIP: 20 leaves one and joins the other.
        call("ANameBroken", "{\"num\":20}");
        assertEquals(protect - 20, bal("PROTECT_CHIP"), 0);
        assertEquals(chip + 20, bal("CHIP"), 0);
    }

    @Test
    public void mergeLevelAndIncome() throws Exception {
        // One level above the server's best, so the update raises the maximum.
        int level = me().maxLv + 1;
        call("ANameMergeLevel", "{\"level\":" + level + ",\"num\":3}");
        // num is sent to the user endpoint as playedNum.
        assertEquals(3, sent("/game/v1/user").getInt("playedNum"));
        assertEquals(level, me().maxLv);
        // The SDK also keeps the level it reported.
        assertEquals(level, SdkBridge.getInstance().mergeLevel);
        // data is a JSON string inside the JSON; its fields are settled under gameCode MERGE.
        call("ANameIncome", "{\"data\":\"{\\\"coin\\\":9}\"}");
        JSONObject settle = sent("/game/v1/settle");
        assertEquals("MERGE", settle.getString("gameCode"));
        assertEquals(9, settle.getInt("coin"));
    }

    @Test
    public void beetAndBeetWin() throws Exception {
        // Beet starts a game with the bet from the inner data string.
        call("ANameBeet", "{\"data\":\"{\\\"gameCode\\\":\\\"BT\\\",\\\"bet\\\":4}\"}");
        assertEquals(4, sent("/game/v1/start").getInt("bet"));
        JSONObject win = new JSONObject(call("ANameBeetWin", "{\"data\":\"{\\\"gameCode\\\":\\\"BT\\\",\\\"win\\\":8}\"}"));
        // The win is answered back as given.
        assertEquals(8, win.getInt("win"));
    }

    @Test
    public void turnTable() throws Exception {
        JSONObject info = new JSONObject(call("ANameTurnTableConfig", "{}"));
        // The config's gameCode is TURNTABLE, and its settleNum counts settled spins.
        assertEquals("TURNTABLE", info.getString("gameCode"));
        call("ANameTurnTable", "{\"num\":2}");
        // num is sent to settle as startNum.
        assertEquals(2, sent("/game/v1/settle").getInt("startNum"));
        // One spin raises settleNum by exactly 1.
        assertEquals(info.getInt("settleNum") + 1,
                new JSONObject(call("ANameTurnTableConfig", "{}")).getInt("settleNum"));
    }

    @Test
    public void joinOne() throws Exception {
        int joined = new JSONObject(call("ANameGetJoinOneList", "{}")).getInt("startNum");
        // Joining starts a game with code ONE and raises the list's startNum by 1.
        call("ANameJoinOne", "{\"id\":\"7\"}");
        assertEquals("ONE", sent("/game/v1/start").getString("gameCode"));
        assertEquals(joined + 1, new JSONObject(call("ANameGetJoinOneList", "{}")).getInt("startNum"));
        // Fetching the result for id 7 answers that id and settles the ONE game.
        assertEquals("7", new JSONObject(call("ANameGetJoinOneResult", "{\"id\":\"7\"}")).getString("id"));
        assertEquals("ONE", sent("/game/v1/settle").getString("gameCode"));
    }

    @Test
    public void expAss() throws Exception {
        // The exp value comes back as the string it was sent as, under gameCode TIG.
        JSONObject data = new JSONObject(call("ANameExpAss", "{\"num\":\"12\"}"));
        assertEquals("TIG", data.getString("gameCode"));
        assertEquals("12", data.getString("exp"));
    }
}
