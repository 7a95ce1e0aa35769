/*
 * Stores each bound as a Cut, with belowAll and aboveAll standing for a missing bound. Every query
 * compares cuts: contains tests a value against both bounds, isConnected and intersection compare
 * the cuts of two ranges, and toString reads back whether each end is open or closed.
 */
package android.media.internal.guava_common.collect;

import static android.media.internal.guava_common.base.Preconditions.checkArgument;

/** The values of a comparable type between a lower and an upper bound, each open, closed or absent. */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class Range<C extends Comparable> {
  final Cut<C> lowerBound;
  final Cut<C> upperBound;

  private Range(Cut<C> lowerBound, Cut<C> upperBound) {
    // Rejects a lower cut above the upper one and the two reversed sentinels, so closed(5, 3)
    // throws IllegalArgumentException.
    checkArgument(lowerBound.compareTo(upperBound) <= 0 && lowerBound != Cut.aboveAll() && upperBound != Cut.belowAll(), "Invalid range");
    this.lowerBound = lowerBound;
    this.upperBound = upperBound;
  }

  static <C extends Comparable> Range<C> create(Cut<C> lowerBound, Cut<C> upperBound) {
    return new Range<>(lowerBound, upperBound);
  }

  /** The values from lower to upper, both included. */
  public static <C extends Comparable> Range<C> closed(C lower, C upper) {
    return create(Cut.belowValue(lower), Cut.aboveValue(upper));
  }

  /** The values from lower, included, to upper, left out. */
  public static <C extends Comparable> Range<C> closedOpen(C lower, C upper) {
    return create(Cut.belowValue(lower), Cut.belowValue(upper));
  }

  public static <C extends Comparable> Range<C> all() {
    return create(Cut.belowAll(), Cut.aboveAll());
  }

  static int compareOrThrow(Comparable left, Comparable right) {
    return left.compareTo(right);
  }

  public boolean hasLowerBound() {
    return lowerBound != Cut.belowAll();
  }

  public boolean hasUpperBound() {
    return upperBound != Cut.aboveAll();
  }

  public boolean contains(C value) {
    // A value is inside where the lower cut lies below it and the upper cut does not; in [1..5)
    // the cut below 5 lies below 5, so 5 is left out.
    return lowerBound.isLessThan(value) && !upperBound.isLessThan(value);
  }

  /** True where the range holds no value, as [v..v) does. */
  public boolean isEmpty() {
    // Equal cuts leave no value between them; closed(v, v) has two distinct cuts and holds v.
    return lowerBound.equals(upperBound);
  }

  /** True where no value lies between this range and other, so that they can be joined. */
  public boolean isConnected(Range<C> other) {
    // Ranges that only touch count as connected; [1..3) and [3..5] share the cut below 3.
    return lowerBound.compareTo(other.upperBound) <= 0 && other.lowerBound.compareTo(upperBound) <= 0;
  }

  /** The values in both ranges; the ranges must be connected. */
  public Range<C> intersection(Range<C> connectedRange) {
    // Takes the higher lower cut and the lower upper cut, so [1..5] with [3..8] gives [3..5].
    Cut<C> lower = lowerBound.compareTo(connectedRange.lowerBound) >= 0 ? lowerBound : connectedRange.lowerBound;
    Cut<C> upper = upperBound.compareTo(connectedRange.upperBound) <= 0 ? upperBound : connectedRange.upperBound;
    // Crossed cuts mean there was a gap between the ranges, as with [1..2] and [4..5].
    checkArgument(lower.compareTo(upper) <= 0, "intersection is undefined for disconnected ranges " + this + " and " + connectedRange);
    return create(lower, upper);
  }

  @Override
  public boolean equals(Object obj) {
    return obj instanceof Range && lowerBound.equals(((Range) obj).lowerBound) && upperBound.equals(((Range) obj).upperBound);
  }

  @Override
  public int hashCode() {
    return lowerBound.hashCode() * 31 + upperBound.hashCode();
  }

  @Override
  public String toString() {
    // An absent bound prints as infinity. A lower cut lying below its own endpoint is closed and
    // prints "["; an upper cut lying below its endpoint is open and prints ")".
    return (!hasLowerBound() ? "(-\u221e" : (lowerBound.isLessThan(lowerBound.endpoint) ? "[" : "(") + lowerBound.endpoint)
        + ".."
        + (!hasUpperBound() ? "+\u221e)" : upperBound.endpoint + (upperBound.isLessThan(upperBound.endpoint) ? ")" : "]"));
  }
}
