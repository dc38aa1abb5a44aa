/*
 * Sends java.util.logging records from one named logger to Android Logcat under the tag
 * "AdLogger". The logger starts at Level.OFF, so nothing is printed until setLevel lowers it. Each
 * record then passes three gates: the logger level, the handler's FINE threshold, and
 * AdManager.debuggable. levelMap converts the surviving record's level to a Logcat priority.
 */
package com.quavofen.word.puzzle.games.scapes.fun.e.j;

import android.util.Log;

import androidx.annotation.NonNull;

import com.quavofen.word.puzzle.games.scapes.fun.ads.AdManager;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

public class AdLog {
    /**
     * Set to OFF in the static block below, so info() and logInfo() calls are dropped until
     * setLevel is called with a lower level.
     */
    private static final Logger logger = Logger.getLogger("com.logger.sdk.ad");
    private static final LogcatHandler handler = new LogcatHandler();

    static {
        // Without this, records would also reach the root logger's handlers and could be printed a
        // second time outside this Logcat path.
        logger.setUseParentHandlers(false);
        logger.setLevel(Level.OFF);
        handler.setLevel(Level.FINE);
        LogManager.getLogManager().addLogger(logger);
        attachHandler(logger, handler);
    }

    /**
     * Adds the handler only if an equal one is not already attached, so running setup again does
     * not print each message twice.
     */
    private static void attachHandler(@NonNull Logger logger, @NonNull Handler handler) {
        for (final Handler h : logger.getHandlers()) {
            if (h.equals(handler)) {
                return;
            }
        }
        logger.addHandler(handler);
    }

    /**
     * This is the only way to turn output on. For example, setLevel(Level.INFO) lets info()
     * through, while FINER and FINEST stay blocked by the handler's FINE level.
     */
    public static void setLevel(Level level) {
        logger.setLevel(level);
    }

    public static void info(String msg) {
        logInfo(msg, null);
    }

    /**
     * throwable may be null; when it is set, the handler appends its stack trace after the
     * message.
     */
    public static void logInfo(String msg, Throwable throwable) {
        logger.log(Level.INFO, msg, throwable);
    }

    private static final class LogcatHandler extends Handler {
        @Override
        public void publish(LogRecord record) {
            if (AdManager.debuggable && isLoggable(record)) {
                final Map<Level, Integer> map = levelMap;
                final int level;
                // Levels not in levelMap, such as ALL, OFF or custom levels, fall back to VERBOSE.
                if (map.containsKey(record.getLevel()))
                    level = map.get(record.getLevel());
                else
                    level = Log.VERBOSE;
                // The raw message is used without parameter formatting, and a newline separates it
                // from any stack trace appended next.
                String msg = record.getMessage() + '\n';
                final Throwable t = record.getThrown();
                if (t != null)
                    msg += Log.getStackTraceString(t);
                Log.println(level, "AdLogger", msg);
            }
        }

        @Override
        public void flush() {
            //no-op
        }

        @Override
        public void close() {
            //no-op
        }

        /**
         * FINEST, FINER and FINE all map to VERBOSE and CONFIG maps to DEBUG, so Logcat cannot
         * tell the three fine levels apart.
         */
        private static final Map<Level, Integer> levelMap;

        static {
            levelMap = new HashMap<>(7);
            levelMap.put(Level.FINEST, Log.VERBOSE);
            levelMap.put(Level.FINER, Log.VERBOSE);
            levelMap.put(Level.FINE, Log.VERBOSE);
            levelMap.put(Level.CONFIG, Log.DEBUG);
            levelMap.put(Level.INFO, Log.INFO);
            levelMap.put(Level.WARNING, Log.WARN);
            levelMap.put(Level.SEVERE, Log.ERROR);
        }
    }
}
