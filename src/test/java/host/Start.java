package host;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/**
 * Starts the app the way its host does, under Robolectric: the server stand-in, MyApplication and
 * the launcher activity, then prints what the screen shows.
 */
public final class Start {
    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = new JUnitCore().run(Launch.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
