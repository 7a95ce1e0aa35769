/*
 * Maps keys to values through disjoint ranges, stored in a TreeMap from each range's lower Cut to
 * an entry holding the range and its value. get finds the one possible range with a floor lookup.
 * put clears the target range through remove and then adds a single entry, so ranges never
 * overlap. remove trims or splits the at most two entries that straddle its ends and drops every
 * entry that starts inside it. SubRangeMap reads and writes this same map.
 */
package android.media.internal.guava_common.collect;

import android.media.internal.guava_common.base.Predicate;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.Set;
import java.util.TreeMap;

/**
 * A map from disjoint ranges to values, kept by lower bound. Putting a range cuts back or splits
 * the ranges that it overlaps.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class TreeRangeMap<K extends Comparable, V> {
  // Entries never overlap and none is empty, because put skips empty ranges and every piece that
  // remove puts back has a lower bound strictly below its upper bound.
  private final NavigableMap<Cut<K>, RangeMapEntry<K, V>> entriesByLowerBound = new TreeMap<>();

  private TreeRangeMap() {}

  public static <K extends Comparable, V> TreeRangeMap<K, V> create() {
    return new TreeRangeMap<>();
  }

  /** The value of the range that holds key, or null. */
  public V get(K key) {
    // The floor entry is the last range starting at or before the cut just below key. contains
    // then checks that this range has not ended before key.
    Map.Entry<Cut<K>, RangeMapEntry<K, V>> entry = entriesByLowerBound.floorEntry(Cut.belowValue(key));
    return entry != null && entry.getValue().getKey().contains(key) ? entry.getValue().getValue() : null;
  }

  /** Maps each key in range to value, in place of what the keys were mapped to. */
  public void put(Range<K> range, V value) {
    if (!range.isEmpty()) {
      // Clearing first keeps the ranges disjoint, and the new entry then fills the gap exactly.
      remove(range);
      putRangeMapEntry(range.lowerBound, range.upperBound, value);
    }
  }

  /** Unmaps each key in rangeToRemove; a range that reaches past it keeps its parts outside. */
  public void remove(Range<K> rangeToRemove) {
    if (rangeToRemove.isEmpty()) {
      return;
    }
    // The entry starting strictly below the removed range is the only one that can reach into it
    // from the left.
    Map.Entry<Cut<K>, RangeMapEntry<K, V>> entryBelow = entriesByLowerBound.lowerEntry(rangeToRemove.lowerBound);
    if (entryBelow != null) {
      RangeMapEntry<K, V> below = entryBelow.getValue();
      // It overlaps. For a map [0, 10) to a with [3, 5) removed, it gains a right piece [5, 10)
      // and is cut back to [0, 3), both keeping value a.
      if (below.getUpperBound().compareTo(rangeToRemove.lowerBound) > 0) {
        if (below.getUpperBound().compareTo(rangeToRemove.upperBound) > 0) {
          // The right piece is keyed at the removed range's upper bound, which the final subMap
          // clear leaves alone because that upper end is exclusive.
          putRangeMapEntry(rangeToRemove.upperBound, below.getUpperBound(), below.getValue());
        }
        // Put under the same lower bound, this replaces the original entry rather than adding
        // another.
        putRangeMapEntry(below.getLowerBound(), rangeToRemove.lowerBound, below.getValue());
      }
    }
    // The last entry starting before the removed range's upper end may run past it. For [4, 8) to
    // b with [3, 5) removed, [5, 8) to b is kept and the entry at 4 is cleared below. If a split
    // happened above, this lookup finds the cut-back left piece, which ends before the upper
    // bound, so no piece is added twice.
    Map.Entry<Cut<K>, RangeMapEntry<K, V>> entryInside = entriesByLowerBound.lowerEntry(rangeToRemove.upperBound);
    if (entryInside != null) {
      RangeMapEntry<K, V> inside = entryInside.getValue();
      if (inside.getUpperBound().compareTo(rangeToRemove.upperBound) > 0) {
        putRangeMapEntry(rangeToRemove.upperBound, inside.getUpperBound(), inside.getValue());
      }
    }
    // Drops every entry whose lower bound lies in the removed range, from the inclusive lower
    // bound to the exclusive upper bound.
    entriesByLowerBound.subMap(rangeToRemove.lowerBound, rangeToRemove.upperBound).clear();
  }

  private void putRangeMapEntry(Cut<K> lowerBound, Cut<K> upperBound, V value) {
    entriesByLowerBound.put(lowerBound, new RangeMapEntry<>(Range.create(lowerBound, upperBound), value));
  }

  /** A live view of the part of this map that lies in subRange. */
  public SubRangeMap subRangeMap(Range<K> subRange) {
    return new SubRangeMap(subRange);
  }

  static final class RangeMapEntry<K extends Comparable, V> extends AbstractMapEntry<Range<K>, V> {
    private final Range<K> range;
    private final V value;

    RangeMapEntry(Range<K> range, V value) {
      this.range = range;
      this.value = value;
    }

    @Override
    public Range<K> getKey() {
      return range;
    }

    @Override
    public V getValue() {
      return value;
    }

    Cut<K> getLowerBound() {
      return range.lowerBound;
    }

    Cut<K> getUpperBound() {
      return range.upperBound;
    }
  }

  public final class SubRangeMap {
    final Range<K> subRange;

    SubRangeMap(Range<K> subRange) {
      this.subRange = subRange;
    }

    /** Each range of the map cut to subRange, with its value, in order. */
    public Map<Range<K>, V> asMapOfRanges() {
      return new SubRangeMapAsMap();
    }

    class SubRangeMapAsMap extends Maps.IteratorBasedAbstractMap<Range<K>, V> {
      final SubRangeMap subRangeMap = SubRangeMap.this;

      @Override
      public int size() {
        // Counts by running the entry iterator, so each call walks every entry the view reaches.
        return Iterators.size(entryIterator());
      }

      @Override
      public V get(Object key) {
        // Searches linearly and matches only a range equal to one this view yields, not any range
        // that merely overlaps it.
        for (Iterator<Map.Entry<Range<K>, V>> it = entryIterator(); it.hasNext(); ) {
          Map.Entry<Range<K>, V> entry = it.next();
          if (entry.getKey().equals(key)) {
            return entry.getValue();
          }
        }
        return null;
      }

      @Override
      public boolean containsKey(Object key) {
        return get(key) != null;
      }

      /** Unmaps the keys of key, one of this view's ranges, and returns their value. */
      @Override
      public V remove(Object key) {
        V value = get(key);
        if (value != null) {
          // Removes that range's keys from the whole backing map, splitting any entry that reaches
          // past it.
          TreeRangeMap.this.remove((Range<K>) key);
        }
        return value;
      }

      @Override
      public void clear() {
        // Removing subRange itself trims entries that reach outside it instead of deleting them,
        // so only keys inside the view are unmapped.
        TreeRangeMap.this.remove(subRange);
      }

      boolean removeEntryIf(Predicate<? super Map.Entry<Range<K>, V>> predicate) {
        // Matches are collected first and removed after the loop. Removing restructures the
        // backing TreeMap, which would make the live iterator still walking it throw
        // ConcurrentModificationException.
        List<Range<K>> toRemove = new ArrayList<>();
        for (Iterator<Map.Entry<Range<K>, V>> it = entryIterator(); it.hasNext(); ) {
          Map.Entry<Range<K>, V> entry = it.next();
          if (predicate.apply(entry)) {
            toRemove.add(entry.getKey());
          }
        }
        for (Range<K> range : toRemove) {
          TreeRangeMap.this.remove(range);
        }
        return !toRemove.isEmpty();
      }

      @Override
      public Set<Range<K>> keySet() {
        return (Set<Range<K>>) (Set<?>) new TreeRangeMap$SubRangeMap$SubRangeMapAsMap$1(this, this);
      }

      @Override
      public Collection<V> values() {
        return (Collection<V>) (Collection<?>) new TreeRangeMap$SubRangeMap$SubRangeMapAsMap$4(this, this);
      }

      /** From the entry that starts at or below subRange, which may reach into it. */
      @Override
      Iterator<Map.Entry<Range<K>, V>> entryIterator() {
        // An empty subrange holds no keys, so no entry can belong to it.
        if (subRange.isEmpty()) {
          return Collections.emptyIterator();
        }
        Cut<K> floor = entriesByLowerBound.floorKey(subRange.lowerBound);
        // With no entry at or below the lower bound, the tail map from the lower bound itself
        // holds every candidate. The inclusive flag keeps an entry keyed exactly at the start.
        Iterator<RangeMapEntry<K, V>> backingItr = entriesByLowerBound.tailMap(floor == null ? subRange.lowerBound : floor, true).values().iterator();
        return new TreeRangeMap$SubRangeMap$SubRangeMapAsMap$3(this, backingItr);
      }
    }
  }
}
