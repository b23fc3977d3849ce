/*
 * Packs one deferred call into a Runnable: the constructor stores a branch number and two untyped
 * objects, and run() switches on that number, casts the objects to the types that branch expects
 * and hands them to one handler. Branches cover sending one app event under crash guards,
 * reporting success, finishing a scheduled job, filling a deferred provider once, adding to a
 * lazily resolved set, firing an event at a handler, counting down ad plays and forwarding to
 * static helpers. Objects of the wrong type for the chosen branch fail with ClassCastException.
 */
package app.task;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.webkit.WebView;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.tallevex.core.tracking.InstallReferrerHelper;
import com.vungle.ads.a0_2;
import com.vungle.ads.e1_2;
import com.vungle.ads.k0_2;
import com.vungle.ads.k0_2$b;
import com.vungle.ads.r$a;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

import ad.banner.RewardedAdController;

import app.advert.AdvertManager;

import components.DeferredProvider;
import components.LazyValueSet;

import crash.CrashGuard;

import device.DeviceResult;

import events.Event;
import events.EventHandler;

import inject.Deferred;
import inject.ValueProvider;

import payload.PayloadReceiver;

import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.IntRef;

/**
 * Runs one of several deferred actions, selected by {@link #id}, on the two stored objects.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch in run(); 15 and any value not matched by a case reach the helper call
     * after the switch.
     */
    public final int id;
    /**
     * First object for the chosen branch; run() casts it to that branch's type, and case 6 changes
     * it in place.
     */
    public final Object receiver;
    public final Object argument;

    public DispatchRunnable(int id, Object receiver, Object argument) {
        this.id = id;
        this.receiver = receiver;
        this.argument = argument;
    }

    // Keeps the provider until values are resolved, otherwise adds its value directly.
    private final void deliverResult() {
        LazyValueSet set = (LazyValueSet) this.receiver;
        ValueProvider provider = (ValueProvider) this.argument;
        // Locking the set makes the null check and the add one step for any other code that locks
        // the same set.
        synchronized (set) {
            // Null values means the set is not resolved yet, so the provider waits in providers;
            // once values exist, the provider's value is fetched now and added.
            if (set.values == null) {
                set.providers.add(provider);
            } else {
                set.values.add(provider.get());
            }
        }
    }

    @Override
    public final void run() {
        switch(this.id) {
            case 0:
                String applicationId = (String)this.receiver;
                com.facebook.appevents.c_2 event = (com.facebook.appevents.c_2)this.argument;
                // If GameSdk is flagged as crashing, the event is dropped; errors from the send
                // are charged to RemoteEventSender, and any other failure, such as a null check,
                // to GameSdk.
                if (!CrashGuard.isCrashing(GameSdk.class)) {
                    try {
                        Intrinsics.checkNotNullParameter(applicationId, "$applicationId");
                        Intrinsics.checkNotNullParameter(event, "$event");
                        // Wraps the single event in a one-element list, the form sendEvents takes.
                        List list = CollectionsKt.listOf(event);
                        if (!CrashGuard.isCrashing(RemoteEventSender.class)) {
                            try {
                                RemoteEventSender.INSTANCE.sendEvents(RemoteEventSender.EventType.CUSTOM_APP_EVENTS, applicationId, list);
                            } catch (Throwable error) {
                                CrashGuard.handleThrowable(RemoteEventSender.class, error);
                            }
                        }
                    } catch (Throwable outerError) {
                        CrashGuard.handleThrowable(GameSdk.class, outerError);
                    }
                }
                return;
            case 1:
                com.facebook.internal.p_2.b_2 callback = (com.facebook.internal.p_2.b_2)this.receiver;
                callback.onSuccess();
                return;
            case 2:
                JobService service = (JobInfoSchedulerService)this.receiver;
                JobParameters params = (JobParameters)this.argument;
                // Passing false tells the job scheduler the work is done and should not be
                // rescheduled.
                service.jobFinished(params, false);
                return;
            case 3:
                DeferredProvider holder = (DeferredProvider) this.receiver;
                ValueProvider value = (ValueProvider) this.argument;
                Deferred.Handler deferred;
                // A delegate other than EMPTY means a value was already provided, so a second call
                // throws.
                if (holder.delegate != DeferredProvider.EMPTY) {
                    throw new IllegalStateException("provide() can be called only once.");
                } else {
                    // Takes the waiting handler and installs the value under the holder's lock;
                    // the handler itself runs after the lock is released.
                    synchronized(holder) {
                        deferred = holder.handler;
                        holder.handler = null;
                        holder.delegate = value;
                    }

                    deferred.handle(value);
                }
                return;
            case 4:
                deliverResult();
                return;
            case 5:
                Map.Entry it = (Map.Entry)this.receiver;
                Event firedEvent = (Event)this.argument;
                ((EventHandler)it.getKey()).handle(firedEvent);
                return;
            case 6:
                IntRef times = (IntRef)this.receiver;
                RewardedAdController controller = (RewardedAdController) this.argument;
                Intrinsics.checkNotNullParameter(times, "$times");
                Intrinsics.checkNotNullParameter(controller, "this$0");
                // Each run uses up one count: with times at 3, the runs log playing 3, then
                // playing 2, and the third run, at 1, logs play end and finishes playback.
                if (times.element > 1) {
                    AdvertManager.log("MAX_INIT>>ADRwdView startPlayAd playing " + times.element);
                    --times.element;
                } else {
                    AdvertManager.log("MAX_INIT>>ADRwdView startPlayAd play end " + times.element);
                    controller.playFinished = true;

                    try {
                        // Shutting down stops the executor from accepting new runs, and clearing
                        // the field drops the reference; a failure here is wrapped and not
                        // rethrown.
                        ExecutorService executor = controller.playExecutor;
                        if (executor != null) {
                            executor.shutdown();
                        }

                        controller.playExecutor = null;
                    } catch (Throwable failure) {
                        ResultKt.createFailure(failure);
                    }
                }
                return;
            case 7:
                InstallReferrerHelper.reportReferrer((String)this.receiver, (ScheduledExecutorService)this.argument);
                return;
            case 8:
                // Cases 8 to 14 each pass both stored objects, cast to the expected types, to one
                // static helper.
                com.vungle.ads.o_2.b((com.vungle.ads.o_2)this.receiver, (e1_2)this.argument);
                return;
            case 9:
                r$a.a((com.vungle.ads.r) this.receiver, (e1_2)this.argument);
                return;
            case 10:
                k0_2$b.b((k0_2) this.receiver, (e1_2)this.argument);
                return;
            case 11:
                com.vungle.ads.internal.f.a((a0_2) this.receiver, (e1_2)this.argument);
                return;
            case 12:
                com.vungle.ads.internal.load.c_2.a((com.vungle.ads.internal.load.c_2)this.receiver,
                        (com.vungle.ads.internal.load.a_2)this.argument);
                return;
            case 13:
                PayloadReceiver.receive((PayloadReceiver)this.receiver, (Serializable)this.argument);
                return;
            case 14:
                com.vungle.ads.internal.platform.a_2.a((com.vungle.ads.internal.platform.a_2)this.receiver, (DeviceResult)this.argument);
                return;
            // Case 15 has no body and falls through to the call below, as does any id not matched
            // above.
            case 15:
        }

        // Reached only when no case returned; the receiver must be of the called class and the
        // argument a WebView, or the casts throw.
        com.vungle.ads.internal.ui.f.b((com.vungle.ads.internal.ui.f)this.receiver, (WebView)this.argument);
    }
}
