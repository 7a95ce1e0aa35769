/*
 * Represents a range over a discrete domain as an immutable sorted set in natural order, with the
 * domain kept for stepping between neighboring values. Creation always goes to
 * RegularContiguousSet.
 */
package android.media.internal.guava_common.collect;

import java.util.Comparator;

/** The values of a discrete domain that lie in a range, as a sorted set. */
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class ContiguousSet<C extends Comparable> extends ImmutableSortedSet<C> {
  final DiscreteDomain<C> domain;

  ContiguousSet(DiscreteDomain<C> domain) {
    // Always natural ordering, matching the Comparable bound on the element type.
    super((Comparator<? super C>) Comparator.naturalOrder());
    this.domain = domain;
  }

  /** The values of domain in range, which must have both its bounds. */
  public static <C extends Comparable> ContiguousSet<C> create(Range<C> range, DiscreteDomain<C> domain) {
    return new RegularContiguousSet<>(range, domain);
  }

  /** The values from the greatest to the least. */
  public abstract UnmodifiableIterator<C> descendingIterator();
}
