// Stand-in for the support library's MediaSessionCompat.Token: l is the platform session token.
package android.support.v4.media.session;

public class MediaSessionCompat$Token {
    public final Object l;

    public MediaSessionCompat$Token(Object l) {
        this.l = l;
    }
}
