// Stand-in for the crash-reporting SDK's core (not served here): f() gives its logger, which
// writes to android.util.Log.
package k.a.a.a;

import android.util.Log;

public class c {
    private static final Logger LOGGER = new Logger();

    public static Logger f() {
        return LOGGER;
    }

    public static class Logger {
        public void d(String tag, String message) {
            Log.d(tag, message);
        }
    }
}
