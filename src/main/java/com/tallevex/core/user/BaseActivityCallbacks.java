/*
 * Forwards activity lifecycle callbacks to an optional LifecycleDispatcher as events named after
 * the callback, passing the activity along. Resumed, started and stopped first go to abstract
 * hooks for subclasses. Paused, destroyed and save-state go only to the dispatcher, and created
 * goes nowhere. Until addSubject sets a dispatcher, only the hooks run.
 */
package com.tallevex.core.user;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.tallevex.core.bridge.LifecycleDispatcher;

public abstract class BaseActivityCallbacks implements Application.ActivityLifecycleCallbacks {

    /**
     * Null until addSubject; each callback reads it once into a local before the null check and
     * the call.
     */
    private LifecycleDispatcher subject;

    public final BaseActivityCallbacks addSubject(final LifecycleDispatcher subject) {
        // A null argument is rejected, so this can replace the dispatcher but not clear it;
        // returns this for chaining.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(subject, "subject");
        this.subject = subject;
        return this;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "activity");
        LifecycleDispatcher dispatcher = this.subject;
        if (dispatcher != null) dispatcher.dispatchLifecycleEvent("onActivityDestroyed", activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "activity");
        LifecycleDispatcher dispatcher = this.subject;
        if (dispatcher != null) dispatcher.dispatchLifecycleEvent("onActivityPaused", activity);

    }

    @Override
    public void onActivityResumed(Activity activity) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "activity");
        // The hook runs before the dispatcher sees the event, as in the started and stopped
        // callbacks.
        onSDKActivityResumed(activity);
        LifecycleDispatcher dispatcher = this.subject;
        if (dispatcher != null) dispatcher.dispatchLifecycleEvent("onActivityResumed", activity);

    }

    /**
     * Subclasses must implement all three, and each runs even when no dispatcher is set.
     */
    public abstract void onSDKActivityResumed(Activity activity);
    public abstract void onSDKActivityStarted(Activity activity);
    public abstract void onSDKActivityStopped(Activity activity);

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "activity");
        // outState must be non-null although only the activity is forwarded.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(outState, "outState");
        LifecycleDispatcher dispatcher = this.subject;
        if (dispatcher != null) dispatcher.dispatchLifecycleEvent("onActivitySaveInstanceState", activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "activity");
        onSDKActivityStarted(activity);
        LifecycleDispatcher dispatcher = this.subject;
        if (dispatcher != null) dispatcher.dispatchLifecycleEvent("onActivityStarted", activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "activity");
        onSDKActivityStopped(activity);
        LifecycleDispatcher dispatcher = this.subject;
        if (dispatcher != null) dispatcher.dispatchLifecycleEvent("onActivityStopped", activity);

    }
}
