package callback;

import app.advert.AdvertManager;

/** Result listener of an ad revenue report; it only logs. */
public final class EventCallback implements JsonCallback {

    @Override
    public void onSuccess(String data) {
        AdvertManager.log("reportAdRevenue onSuccess>>" + data);
    }

    @Override
    public void onError(int code, String msg) {
        AdvertManager.log("reportAdRevenue onError>>" + code + "," + msg);
    }
}
