package event;

import app.advert.AdvertManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Ad formats of revenue reports; each is the success block of its report. */
public enum EventType implements Function1<Object, Unit> {
    BANNER,
    MREC,
    INTER,
    REWARDED;

    @Override
    public Unit invoke(Object result) {
        AdvertManager.log(name() + " revenue reported>>" + result);
        return Unit.INSTANCE;
    }
}
