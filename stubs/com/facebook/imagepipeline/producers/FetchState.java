// Stand-in for Fresco's fetch state: the producer context and the response time.
package com.facebook.imagepipeline.producers;

public class FetchState {
    public final ProducerContext context;
    public long responseTime;

    public FetchState(ProducerContext context) {
        this.context = context;
    }
}
