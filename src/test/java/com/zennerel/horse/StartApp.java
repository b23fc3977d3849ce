package com.zennerel.horse;

import bridge.AppActivityBridge;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

/**
 * The start command: runs the app under Robolectric as a user would and plays a calls file as the
 * game does. A line `METHOD JSON` calls callMethod, a line `?METHOD JSON` calls
 * callMethodWithResult. Replies are printed by the engine stand-in as `reply METHOD CODE DATA`,
 * direct results here as `result METHOD VALUE`. Run: mvn -B test -Dtest=StartApp -Dcalls=FILE
 */
public class StartApp extends GameTestBase {
    @Test
    public void run() throws Exception {
        System.out.println("game server " + server.url());
        AppActivity game = launch();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            int space = line.indexOf(' ');
            String method = space < 0 ? line : line.substring(0, space);
            String json = space < 0 ? "{}" : line.substring(space + 1).trim();
            if (method.startsWith("?")) {
                String value = game.callMethodWithResult(method.substring(1), json);
                System.out.println("result " + method.substring(1) + " " + value);
                continue;
            }
            int before = AppActivityBridge.replies.size();
            game.callMethod(method, json);
            // Waits up to three seconds for the reply; some methods send none.
            long end = System.currentTimeMillis() + 3000;
            while (System.currentTimeMillis() < end && AppActivityBridge.replies.stream().skip(before)
                    .noneMatch(r -> r.method().equals(method))) {
                await(() -> Boolean.TRUE);
                Thread.sleep(50);
            }
        }
    }
}
