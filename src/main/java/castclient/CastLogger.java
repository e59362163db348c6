/*
 * A debug logger with a fixed tag that formats each message before writing it.
 */
package castclient;

import android.util.Log;

import java.util.Locale;

public final class CastLogger {
    public final String tag;

    public CastLogger(String tag) {
        this.tag = tag;
    }

    public final String format(String format, Object[] args) {
        // Locale.ROOT keeps digits and decimal marks the same whatever the device's locale is.
        return String.format(Locale.ROOT, format, args);
    }

    public final void log(String format, Object[] args) {
        Log.d(this.tag, format(format, args));
    }
}
