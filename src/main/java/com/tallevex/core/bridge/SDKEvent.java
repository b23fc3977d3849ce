/*
 * Events carried by SDKBridge.postEvent and SDKListener.onReceiveEvent. The stateless events each
 * expose a shared INSTANCE. ModuleTraceEvent and TraceEvent carry data and compare by value over
 * both of their fields. Their constructors reject null arguments.
 */
package com.tallevex.core.bridge;

import java.util.Map;

import com.tallevex.core.log.LogBuilder;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.jvm.internal.Intrinsics;

public abstract class SDKEvent {

    public static final class BackgroundEvent extends SDKEvent {
        /**
         * The constructor is public as well, so other instances can exist; match these events with
         * instanceof rather than by identity.
         */
        public static final BackgroundEvent INSTANCE = new BackgroundEvent();

        public BackgroundEvent() {
        }
    }

    public static final class ColdStartEvent extends SDKEvent {
        public static final ColdStartEvent INSTANCE = new ColdStartEvent();

        public ColdStartEvent() {
        }
    }

    public static final class InitEvent extends SDKEvent {
        public static final InitEvent INSTANCE = new InitEvent();

        public InitEvent() {
        }
    }

    public static final class ModuleTraceEvent extends SDKEvent {
        public String eventId;
        public String params;

        public ModuleTraceEvent(String str, String str2) {
            // Each check throws on null, so both fields start non-null, which hashCode relies on
            // when it dereferences them.
            Intrinsics.checkNotNullParameter(str, "eventId");
            Intrinsics.checkNotNullParameter(str2, "params");
            this.eventId = str;
            this.params = str2;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ModuleTraceEvent)) {
                return false;
            }
            ModuleTraceEvent moduleTraceEvent = (ModuleTraceEvent) obj;
            // areEqual is null-safe, so two null fields count as equal.
            return Intrinsics.areEqual(this.eventId, moduleTraceEvent.eventId) && Intrinsics.areEqual(this.params, moduleTraceEvent.params);
        }

        public int hashCode() {
            // Computed as params.hashCode() plus 31 times eventId.hashCode(), so instances that
            // are equal also hash equal.
            return this.params.hashCode() + (this.eventId.hashCode() * 31);
        }

        public String toString() {
            // The text uses the label ProcessModuleTrace, e.g. ProcessModuleTrace(eventId=a,
            // params=b).
            return LogBuilder.build("ProcessModuleTrace(eventId=").append(this.eventId).append(", params=").append(this.params)
                    .append(')').toString();
        }
    }

    public static final class PostCgDataEvent extends SDKEvent {
        public PostCgDataEvent() {
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            // The compared values are both null, so any two PostCgDataEvent instances are equal.
            return (obj instanceof PostCgDataEvent) && Intrinsics.areEqual((Object) null, (Object) null);
        }

        public int hashCode() {
            throw null;
        }

        public String toString() {
            // The same fixed text is returned for every instance.
            return "PostEventCgData(data=null)";
        }
    }

    public static final class ReadyEvent extends SDKEvent {
        public static final ReadyEvent INSTANCE = new ReadyEvent();

        public ReadyEvent() {
        }
    }

    public static final class TraceEvent extends SDKEvent {
        public String event;
        public Map<String, String> data;

        public TraceEvent(String str, Map<String, String> map) {
            Intrinsics.checkNotNullParameter(str, "event");
            Intrinsics.checkNotNullParameter(map, "data");
            this.event = str;
            this.data = map;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof TraceEvent)) {
                return false;
            }
            TraceEvent traceEvent = (TraceEvent) obj;
            // Map equality compares the entries, not the identity, so two maps with the same pairs
            // match.
            return Intrinsics.areEqual(this.event, traceEvent.event) && Intrinsics.areEqual(this.data, traceEvent.data);
        }

        public int hashCode() {
            // Uses the same formula as ModuleTraceEvent, with the map in place of params.
            return this.data.hashCode() + (this.event.hashCode() * 31);
        }

        public String toString() {
            return LogBuilder.build("Trace(event=").append(this.event).append(", data=").append(this.data).append(')').toString();
        }
    }

    public SDKEvent() {
    }

    /**
     * The marker is ignored; this only delegates to the no-argument constructor.
     */
    public SDKEvent(DefaultConstructorMarker dp) {
        this();
    }
}
