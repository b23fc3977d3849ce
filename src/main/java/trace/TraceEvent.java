/*
 * An immutable value type whose three text fields fix equality and hash, so events with the same
 * time, id and message count as one in sets and maps.
 */
package trace;

import java.util.Objects;

/**
 * One queued trace event as sent to /service/report/reportEvent.
 */
public final class TraceEvent {
    public final String ctime;
    public final String eventId;
    public final String eventMsg;

    public TraceEvent(String ctime, String eventId, String eventMsg) {
        this.ctime = ctime;
        this.eventId = eventId;
        this.eventMsg = eventMsg;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TraceEvent)) {
            return false;
        }
        TraceEvent other = (TraceEvent) o;
        // Objects.equals lets any field be null, and two nulls compare equal.
        return Objects.equals(ctime, other.ctime) && Objects.equals(eventId, other.eventId)
                && Objects.equals(eventMsg, other.eventMsg);
    }

    @Override
    public int hashCode() {
        return Objects.hash(ctime, eventId, eventMsg);
    }
}
