package adhelper;

import java.util.Timer;
import java.util.TimerTask;

/** A load-timeout timer and its task, kept by AdvertManager until cancelTimer. */
public final class TimerHolder {
    public final Timer timer = new Timer();
    public final TimerTask task;

    public TimerHolder(TimerTask task) {
        this.task = task;
    }
}
