/*
 * Orders the points that bound ranges: just below or just above a value, plus two shared markers
 * for below everything and above everything. Comparison handles the markers by identity first,
 * then compares endpoints, and for equal endpoints puts below before above. Equality follows
 * comparison. A bounded cut can report the nearest domain value on either side of it.
 */
package android.media.internal.guava_common.collect;

import java.util.Objects;

/**
 * A point between values that bounds a range: just below or just above an endpoint, or below or
 * above all values.
 */
@SuppressWarnings("rawtypes")
final class Cut<C extends Comparable> implements Comparable<Cut<C>> {
  /**
   * Shared singletons with a null endpoint, told apart by identity in compareTo. belowValue and
   * aboveValue reject null, so no other cut has a null endpoint.
   */
  private static final Cut<?> BELOW_ALL = new Cut<>(null, false);
  private static final Cut<?> ABOVE_ALL = new Cut<>(null, true);

  final C endpoint;
  private final boolean above;

  private Cut(C endpoint, boolean above) {
    this.endpoint = endpoint;
    this.above = above;
  }

  @SuppressWarnings("unchecked")
  static <C extends Comparable> Cut<C> belowAll() {
    return (Cut<C>) BELOW_ALL;
  }

  @SuppressWarnings("unchecked")
  static <C extends Comparable> Cut<C> aboveAll() {
    return (Cut<C>) ABOVE_ALL;
  }

  static <C extends Comparable> Cut<C> belowValue(C endpoint) {
    return new Cut<>(Objects.requireNonNull(endpoint), false);
  }

  static <C extends Comparable> Cut<C> aboveValue(C endpoint) {
    return new Cut<>(Objects.requireNonNull(endpoint), true);
  }

  /** True where this cut lies below value. */
  boolean isLessThan(C value) {
    // Example for value 5: belowValue(5) and aboveValue(4) lie below it and give true, while
    // aboveValue(5) gives false.
    return compareTo(belowValue(value)) <= 0;
  }

  /** The least value of domain above this bounded cut, or null where there is none. */
  C leastValueAbove(DiscreteDomain<C> domain) {
    // A cut above an endpoint starts at the domain's next value after it, and a cut below starts
    // at the endpoint itself. Where the domain has no next value, the result is null.
    return above ? domain.next(endpoint) : endpoint;
  }

  /** The greatest value of domain below this bounded cut, or null where there is none. */
  C greatestValueBelow(DiscreteDomain<C> domain) {
    return above ? endpoint : domain.previous(endpoint);
  }

  @Override
  public int compareTo(Cut<C> that) {
    if (this == that) {
      return 0;
    }
    // The markers are checked before any endpoint is touched, since theirs is null.
    if (this == BELOW_ALL || that == ABOVE_ALL) {
      return -1;
    }
    if (this == ABOVE_ALL || that == BELOW_ALL) {
      return 1;
    }
    int result = Range.compareOrThrow(endpoint, that.endpoint);
    // Equal endpoints are ordered with below (false) first. Example: belowValue(5) < aboveValue(5)
    // < belowValue(6).
    return result != 0 ? result : Boolean.compare(above, that.above);
  }

  @Override
  @SuppressWarnings("unchecked")
  public boolean equals(Object obj) {
    return obj instanceof Cut && compareTo((Cut<C>) obj) == 0;
  }

  @Override
  public int hashCode() {
    return Objects.hash(endpoint, above);
  }
}
