/*
 * Contract turning an Android Context, optionally with a boolean, into integer flags.
 */
package app.ashmem;

import android.content.Context;

public interface ContextFlagResolver {
  int resolveFlags(Context context, boolean flag);

  int resolveDefaultFlags(Context context);
}
