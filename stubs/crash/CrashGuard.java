// Stand-in for the Facebook SDK's crash shield (kept under the local name crash.CrashGuard), used by
// app.task.DispatchRunnable case 0 around the event send.
package crash;

public final class CrashGuard {
    private CrashGuard() {
    }

    /** Whether calls into the given class are switched off after a crash; never here. */
    public static boolean isCrashing(Class<?> owner) {
        return false;
    }

    /** Records a throwable raised inside the given class; here it is dropped. */
    public static void handleThrowable(Class<?> owner, Throwable error) {
    }
}
