// Stand-in for a Facebook SDK class that app.task.DispatchRunnable case 0 names unqualified (so in
// package app.task) and uses only as a crash-shield key (GameSdk.class).
package app.task;

public final class GameSdk {
    private GameSdk() {
    }
}
