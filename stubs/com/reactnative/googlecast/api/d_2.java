// Stand-in for a disk cache file's description: its type (l) and id (m).
package com.reactnative.googlecast.api;

public class d_2 {
    public final String l;
    public final String m;

    public d_2(String l, String m) {
        this.l = l;
        this.m = m;
    }
}
