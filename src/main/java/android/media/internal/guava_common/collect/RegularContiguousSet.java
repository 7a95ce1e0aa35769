/*
 * Finds its ends by asking the range's cuts for the nearest domain values inside them, and counts
 * its size with the domain's distance, so no values are stored. Iterators start from first or
 * last, and headSet and tailSet narrow the range and build a new set.
 */
package android.media.internal.guava_common.collect;

import java.util.NoSuchElementException;

/** The values of a domain in a bounded range, computed from its bounds rather than stored. */
@SuppressWarnings({"rawtypes", "unchecked"})
final class RegularContiguousSet<C extends Comparable> extends ContiguousSet<C> {
  private final Range<C> range;

  RegularContiguousSet(Range<C> range, DiscreteDomain<C> domain) {
    super(domain);
    this.range = range;
  }

  static boolean equalsOrThrow(Comparable left, Comparable right) {
    return right != null && Range.compareOrThrow(left, right) == 0;
  }

  @Override
  public boolean isEmpty() {
    C first = range.lowerBound.leastValueAbove(domain);
    C last = range.upperBound.greatestValueBelow(domain);
    // A null end means the domain has no value on that side of the cut. Crossed ends also give an
    // empty set: the integer range (1..2) yields first 2 and last 1.
    return first == null || last == null || Range.compareOrThrow(first, last) > 0;
  }

  @Override
  public C first() {
    if (isEmpty()) {
      throw new NoSuchElementException();
    }
    return range.lowerBound.leastValueAbove(domain);
  }

  @Override
  public C last() {
    if (isEmpty()) {
      throw new NoSuchElementException();
    }
    return range.upperBound.greatestValueBelow(domain);
  }

  @Override
  public int size() {
    // Counts inclusively, so [1..5] gives distance 4 plus 1 = 5; larger sizes are capped at
    // Integer.MAX_VALUE.
    return isEmpty() ? 0 : (int) Math.min(Integer.MAX_VALUE, domain.distance(first(), last()) + 1);
  }

  @Override
  public boolean contains(Object object) {
    try {
      // A value of another type reports false instead of throwing.
      return object != null && range.contains((C) object);
    } catch (ClassCastException e) {
      return false;
    }
  }

  @Override
  public UnmodifiableIterator<C> iterator() {
    return isEmpty() ? ImmutableList.<C>of().iterator() : new RegularContiguousSet$1(this, first());
  }

  @Override
  public UnmodifiableIterator<C> descendingIterator() {
    return isEmpty() ? ImmutableList.<C>of().iterator() : new RegularContiguousSet$2(this, last());
  }

  @Override
  ImmutableList<C> createAsList() {
    return new RegularContiguousSet$3(this);
  }

  @Override
  boolean isPartialView() {
    return false;
  }

  @Override
  public ContiguousSet<C> headSet(C toElement) {
    return intersection(Range.create(Cut.belowAll(), Cut.belowValue(toElement)));
  }

  @Override
  public ContiguousSet<C> tailSet(C fromElement) {
    return intersection(Range.create(Cut.belowValue(fromElement), Cut.aboveAll()));
  }

  private ContiguousSet<C> intersection(Range<C> other) {
    // Disconnected ranges give an empty range from the lower cut to itself, so headSet(0) on
    // [1..5] yields an empty set.
    Range<C> common = range.isConnected(other) ? range.intersection(other) : Range.create(range.lowerBound, range.lowerBound);
    return new RegularContiguousSet<>(common, domain);
  }
}
