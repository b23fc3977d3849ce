/*
 * Declares the play-side calls, each taking a game id, a numeric id or a data string and
 * delivering its result through a callback instead of a return value; every call uses JsonCallback
 * except getScenesRwdCallback.
 */
package com.tallevex.play.ability;

import com.tallevex.core.bridge.ResultCallback;

import callback.JsonCallback;

public interface IPlayAbility {
    public void getGameInfo(String gameId, JsonCallback callback);

    public void getGameResource(String gameId, JsonCallback callback);

    public void reportUserEvent(String data, JsonCallback callback);

    public void getSceneNum(String gameId, JsonCallback callback);

    public void getExcCg(JsonCallback callback);
    public void gameDeplete(String data, JsonCallback callback);

    public void gameOutput(String gameId,String data, JsonCallback callback);

    public void getTbInfo(String gameId, JsonCallback callback);

    public void reqExc(String data, JsonCallback callback);

    void reqExcById(int id, JsonCallback callback);

    /**
     * The only call whose callback is typed as ResultCallback<String>.
     */
    public void getScenesRwdCallback(String gameID, ResultCallback<String> callback);
    public void getScenesRwd(String gameId, JsonCallback callback);
}
