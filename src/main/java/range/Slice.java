/*
 * Copies a span's start and end at construction, so later changes to the span do not reach it.
 */
package range;

import app.ashmem.Span;

/**
 * The part start..end of a span.
 */
public final class Slice {
    public final int start;
    public final int end;

    public Slice(Span span) {
        this.start = span.start;
        this.end = span.end;
    }
}
