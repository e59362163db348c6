/*
 * Mutable holder of a length and a start-to-end range that converts to a Slice.
 */
package app.ashmem;

import range.Slice;
import util.Checks;

public final class Span {

  public int length;

  public int start;

  public int end;

  public Span(int length, int start, int end) {
    this.length = length;
    this.start = start;
    this.end = end;
  }

  public Slice toSlice() {
    // Equal bounds pass, so 4..4 is accepted.
    Checks.checkArgument(start <= end);
    return new Slice(this);
  }

  /**
   * start and end stay 0 here.
   */
  public Span(int length) {
    this.length = length;
  }

  public Span() {}
}
