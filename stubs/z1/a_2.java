// Stand-in for Fresco's logger: a formatted warning.
package z1;

import android.util.Log;

public final class a_2 {
    public static void t(String tag, String format, Object arg) {
        Log.w(tag, String.format(format, arg));
    }
}
