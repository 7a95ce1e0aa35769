/*
 * Keeps a set of values as disjoint ranges in a TreeMap keyed by lower Cut. rangesByUpperBound is
 * a second view of the same ranges, keyed by upper Cut. add merges the new range with every stored
 * range that it overlaps or touches and stores one range in their place. Reads go through the
 * upper-bound view, whose window can be narrowed by head, tail and sub maps without copying.
 */
package android.media.internal.guava_common.collect;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

/**
 * A set of values kept as disjoint ranges, by lower bound; adding a range joins it with each range
 * that it overlaps or touches.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class TreeRangeSet<C extends Comparable> {
  private final NavigableMap<Cut<C>, Range<C>> rangesByLowerBound = new TreeMap<>();
  // Built over the same map with the window Range.all(), so it sees every range and needs no
  // separate upkeep.
  private final NavigableMap<Cut<C>, Range<C>> rangesByUpperBound = new RangesByUpperBound<>(rangesByLowerBound, Range.all());

  private TreeRangeSet() {}

  public static <C extends Comparable> TreeRangeSet<C> create() {
    return new TreeRangeSet<>();
  }

  public void add(Range<C> rangeToAdd) {
    if (rangeToAdd.isEmpty()) {
      return;
    }
    // For ranges [0, 2), [3, 4) and [6, 9) with [1, 7) added: [0, 2) reaches 1, so the lower bound
    // becomes 0; [6, 9) is the last range starting by 7 and ends past it, so the upper bound
    // becomes 9; clearing [0, 9) drops all three and stores [0, 9). With only [5, 8) stored,
    // adding [1, 5) finds [5, 8) as the floor of the upper bound and yields [1, 8).
    Cut<C> lowerBound = rangeToAdd.lowerBound;
    Cut<C> upperBound = rangeToAdd.upperBound;
    // The range starting just below the new one joins it when its upper bound reaches the new
    // lower bound, including when the two only touch.
    Map.Entry<Cut<C>, Range<C>> entryBelowLowerBound = rangesByLowerBound.lowerEntry(lowerBound);
    if (entryBelowLowerBound != null && entryBelowLowerBound.getValue().upperBound.compareTo(lowerBound) >= 0) {
      lowerBound = entryBelowLowerBound.getKey();
      // A range that already reaches past the new one's upper end lends its own upper bound.
      if (entryBelowLowerBound.getValue().upperBound.compareTo(upperBound) > 0) {
        upperBound = entryBelowLowerBound.getValue().upperBound;
      }
    }
    // A range starting inside the new one, up to and including its upper bound, may end beyond it.
    // Since the ranges are disjoint, only the last such range can.
    Map.Entry<Cut<C>, Range<C>> entryBelowUpperBound = rangesByLowerBound.floorEntry(upperBound);
    if (entryBelowUpperBound != null && entryBelowUpperBound.getValue().upperBound.compareTo(upperBound) > 0) {
      upperBound = entryBelowUpperBound.getValue().upperBound;
    }
    // Every stored range starting in the merged span now lies inside it, so all are dropped, and
    // the merged range is put back under its lower bound.
    rangesByLowerBound.subMap(lowerBound, upperBound).clear();
    rangesByLowerBound.put(lowerBound, Range.create(lowerBound, upperBound));
  }

  /** The ranges, from the least. */
  public Collection<Range<C>> asRanges() {
    // Ordered by upper bound, which for disjoint ranges is the same order as by lower bound.
    return Collections.unmodifiableCollection(rangesByUpperBound.values());
  }

  /** The ranges, from the greatest. */
  public Collection<Range<C>> asDescendingSetOfRanges() {
    return Collections.unmodifiableCollection(rangesByUpperBound.descendingMap().values());
  }

  /** The range that holds value, or null: the first one whose upper bound lies above value. */
  public Range<C> rangeContaining(C value) {
    // The first range ending above the cut just below value is the only one that can contain
    // value. contains rejects it when it starts above value.
    Map.Entry<Cut<C>, Range<C>> entry = rangesByUpperBound.higherEntry(Cut.belowValue(value));
    return entry != null && entry.getValue().contains(value) ? entry.getValue() : null;
  }

  /** The ranges by upper bound, as far as their upper bounds lie in upperBoundWindow. */
  static final class RangesByUpperBound<C extends Comparable> extends AbstractNavigableMap<Cut<C>, Range<C>> {
    private final NavigableMap<Cut<C>, Range<C>> rangesByLowerBound;
    /**
     * Only ranges whose upper bound lies in this window are visible. The full set uses
     * Range.all().
     */
    final Range<Cut<C>> upperBoundWindow;

    RangesByUpperBound(NavigableMap<Cut<C>, Range<C>> rangesByLowerBound, Range<Cut<C>> upperBoundWindow) {
      this.rangesByLowerBound = rangesByLowerBound;
      this.upperBoundWindow = upperBoundWindow;
    }

    private NavigableMap<Cut<C>, Range<C>> subMap(Range<Cut<C>> window) {
      // Narrowing intersects the two windows, and windows that are not connected give an empty
      // map.
      return upperBoundWindow.isConnected(window)
          ? new RangesByUpperBound<>(rangesByLowerBound, upperBoundWindow.intersection(window))
          : Collections.emptyNavigableMap();
    }

    @Override
    public NavigableMap<Cut<C>, Range<C>> subMap(Cut<C> fromKey, boolean fromInclusive, Cut<C> toKey, boolean toInclusive) {
      // Applying the tail and then the head intersects both windows.
      return tailMap(fromKey, fromInclusive).headMap(toKey, toInclusive);
    }

    @Override
    public NavigableMap<Cut<C>, Range<C>> headMap(Cut<C> toKey, boolean inclusive) {
      // Cut.aboveValue and Cut.belowValue wrap the key cut itself. An inclusive head therefore
      // gets a window that contains toKey, and an exclusive head gets one that stops before it.
      return subMap(Range.create(Cut.belowAll(), inclusive ? Cut.aboveValue(toKey) : Cut.belowValue(toKey)));
    }

    @Override
    public NavigableMap<Cut<C>, Range<C>> tailMap(Cut<C> fromKey, boolean inclusive) {
      return subMap(Range.create(inclusive ? Cut.belowValue(fromKey) : Cut.aboveValue(fromKey), Cut.aboveAll()));
    }

    @Override
    public Comparator<? super Cut<C>> comparator() {
      // A null comparator means the keys, which are Cuts, use their natural ordering.
      return null;
    }

    @Override
    public Range<C> get(Object key) {
      if (key instanceof Cut && upperBoundWindow.contains((Cut<C>) key)) {
        // A range ending at key must start below it, and because the ranges are disjoint it is the
        // last one that does, so one lowerEntry lookup finds the only candidate.
        Map.Entry<Cut<C>, Range<C>> candidate = rangesByLowerBound.lowerEntry((Cut<C>) key);
        if (candidate != null && candidate.getValue().upperBound.equals(key)) {
          return candidate.getValue();
        }
      }
      return null;
    }

    @Override
    Iterator<Map.Entry<Cut<C>, Range<C>>> entryIterator() {
      Iterator<Range<C>> backingItr;
      // With no lower limit on the window, iteration starts from the first range.
      if (!upperBoundWindow.hasLowerBound()) {
        backingItr = rangesByLowerBound.values().iterator();
      } else {
        Cut<C> lowerEndpoint = upperBoundWindow.lowerBound.endpoint;
        Map.Entry<Cut<C>, Range<C>> lowerEntry = rangesByLowerBound.lowerEntry(lowerEndpoint);
        // The range that starts below the window may still end in it.
        boolean lowerEntryInWindow = lowerEntry != null && upperBoundWindow.lowerBound.isLessThan(lowerEntry.getValue().upperBound);
        // Otherwise ranges starting at or after the window's lower endpoint are read. The
        // inclusive flag keeps a range keyed exactly at that endpoint.
        backingItr = rangesByLowerBound.tailMap(lowerEntryInWindow ? lowerEntry.getKey() : lowerEndpoint, true).values().iterator();
      }
      return new TreeRangeSet$RangesByUpperBound$1(this, backingItr);
    }

    @Override
    Iterator<Map.Entry<Cut<C>, Range<C>>> descendingEntryIterator() {
      // Ranges starting at or above the window's upper endpoint also end above it, so they are
      // never candidates.
      Collection<Range<C>> candidates = !upperBoundWindow.hasUpperBound()
          ? rangesByLowerBound.descendingMap().values()
          : rangesByLowerBound.headMap(upperBoundWindow.upperBound.endpoint, false).descendingMap().values();
      // In this descending order, every candidate but the first ends at or before the start of the
      // one above it, which lies below the window's upper endpoint. One check on the first
      // candidate is therefore enough.
      PeekingIterator<Range<C>> backingItr = Iterators.peekingIterator(candidates.iterator());
      // Only the last candidate can end above the window.
      if (backingItr.hasNext() && upperBoundWindow.upperBound.isLessThan(backingItr.peek().upperBound)) {
        backingItr.next();
      }
      return new TreeRangeSet$RangesByUpperBound$2(this, backingItr);
    }

    @Override
    public int size() {
      // The full window covers the whole backing map, so its size is read directly. Any narrower
      // window counts by iteration.
      return upperBoundWindow.equals(Range.all()) ? rangesByLowerBound.size() : Iterators.size(entryIterator());
    }
  }
}
