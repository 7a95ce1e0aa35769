/*
 * Holds up to two bounds under a comparator; tooLow and tooHigh test each side, and the with-bound
 * methods return a narrower range or this one unchanged.
 */
package android.media.internal.guava_common.collect;

import java.util.Comparator;

/** The values between an optional lower and an optional upper bound, in a comparator's order. */
final class GeneralRange<T> {
  private final Comparator<? super T> comparator;
  final T lowerEndpoint;
  final BoundType lowerBoundType;
  final T upperEndpoint;
  final BoundType upperBoundType;

  /** A bound type of null leaves that side unbounded. */
  GeneralRange(Comparator<? super T> comparator, T lowerEndpoint, BoundType lowerBoundType, T upperEndpoint, BoundType upperBoundType) {
    this.comparator = comparator;
    this.lowerEndpoint = lowerEndpoint;
    this.lowerBoundType = lowerBoundType;
    this.upperEndpoint = upperEndpoint;
    this.upperBoundType = upperBoundType;
  }

  /**
   * A null bound type means no lower bound. With lower endpoint 5, 4 is too low, 5 is too low only
   * when OPEN, and 6 never is.
   */
  boolean tooLow(T t) {
    if (lowerBoundType == null) {
      return false;
    }
    int cmp = comparator.compare(t, lowerEndpoint);
    return cmp < 0 || (cmp == 0 && lowerBoundType == BoundType.OPEN);
  }

  boolean tooHigh(T t) {
    if (upperBoundType == null) {
      return false;
    }
    int cmp = comparator.compare(t, upperEndpoint);
    return cmp > 0 || (cmp == 0 && upperBoundType == BoundType.OPEN);
  }

  boolean contains(T t) {
    return !tooLow(t) && !tooHigh(t);
  }

  /** This range with the lower bound raised to endpoint, where that is tighter. */
  GeneralRange<T> withLowerBound(T endpoint, BoundType type) {
    // Keeps this range when the new endpoint falls below it: lower bound 5 CLOSED with
    // withLowerBound(3) is unchanged, while withLowerBound(5, OPEN) replaces it because 5 is not
    // too low.
    return tooLow(endpoint) ? this : new GeneralRange<>(comparator, endpoint, type, upperEndpoint, upperBoundType);
  }

  /** This range with the upper bound lowered to endpoint, where that is tighter. */
  GeneralRange<T> withUpperBound(T endpoint, BoundType type) {
    return tooHigh(endpoint) ? this : new GeneralRange<>(comparator, lowerEndpoint, lowerBoundType, endpoint, type);
  }
}
