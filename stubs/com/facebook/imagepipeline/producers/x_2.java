// Stand-in for Fresco's fetch state: b is the producer context, g the response time.
package com.facebook.imagepipeline.producers;

public class x_2 {
    public final Object b;
    public long g;

    public x_2(Object b) {
        this.b = b;
    }
}
