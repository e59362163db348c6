/*
 * Checks that MediaStyleExtender puts a platform MediaStyle on a Notification.Builder, adding
 * compact action indices and the session token only when they are set. apply builds the
 * notification and returns its extras after checking the template.
 */
package mediastyle;

import static org.junit.Assert.*;

import android.app.Notification;
import android.content.Context;
import android.media.session.MediaSession;
import android.os.Bundle;
import android.support.v4.media.session.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class MediaStyleExtenderTest {
  Context ctx = RuntimeEnvironment.getApplication();

  Bundle apply(int[] actions, MediaSessionCompat.Token token) {
    Notification.Builder b = new Notification.Builder(ctx, "c");
    MediaStyleExtender x = new MediaStyleExtender();
    x.compactActionIndices = actions; x.token = token; x.apply(() -> b);
    Bundle e = b.build().extras;
    assertEquals(Notification.MediaStyle.class.getName(), e.getString("android.template"));
    return e;
  }

  @Test public void appliesActionsAndToken() {
    MediaSession.Token t = new MediaSession(ctx, "t").getSessionToken();
    Bundle e = apply(new int[] {0, 2}, new MediaSessionCompat.Token(t));
    assertArrayEquals(new int[] {0, 2}, e.getIntArray("android.compactActions"));
    // The extras hold the platform token unwrapped from MediaSessionCompat.Token, not the wrapper.
    assertEquals(t, e.getParcelable("android.mediaSession"));
  }

  @Test public void withNeitherBareStyle() {
    Bundle e = apply(null, null);
    // With both null the style is still set, as apply checks, but neither key exists.
    assertFalse(e.containsKey("android.compactActions") || e.containsKey("android.mediaSession"));
  }
}
