/*
 * Exercises three range-based collections. ContiguousSet turns a range over a discrete domain into
 * its sorted values. TreeRangeSet merges connected ranges. TreeRangeMap sub-range views clip
 * entries to the sub-range and write their removals back into the map. Each test builds one
 * collection, then asserts on iteration order, lookups and views.
 */
package android.media.internal.guava_common.collect;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.junit.jupiter.api.Test;

class RangesTest {
  /**
   * Drains whatever the iterator has left into a new list, so iteration order can be compared with
   * List.equals.
   */
  private static <E> List<E> list(Iterator<E> iterator) {
    List<E> list = new ArrayList<>();
    iterator.forEachRemaining(list::add);
    return list;
  }

  @Test
  void contiguousSetIteratesItsRangeBothWaysAndIndexesItsList() {
    // closedOpen(1, 5) leaves out 5, so the set holds 1 to 4 and asList index 4 is one past the
    // end.
    ContiguousSet<Integer> set = ContiguousSet.create(Range.closedOpen(1, 5), DiscreteDomain.integers());
    assertEquals(List.of(1, 2, 3, 4), list(set.iterator()));
    assertEquals(List.of(4, 3, 2, 1), list(set.descendingIterator()));
    assertEquals(3, set.asList().get(2));
    assertEquals(4, set.asList().size());
    assertThrows(IndexOutOfBoundsException.class, () -> set.asList().get(4));
    assertEquals(List.of(1, 2), list(set.headSet(3).iterator()));
    // No element reaches 10, so the tail view is empty and equals the empty set.
    assertEquals(Set.of(), set.tailSet(10));
    assertTrue(set.contains(4));
    assertFalse(set.contains(5));
    // A one-value range at Integer.MAX_VALUE: iteration has to end at that value rather than step
    // past it.
    assertEquals(List.of(Integer.MAX_VALUE), list(ContiguousSet.create(Range.closed(Integer.MAX_VALUE, Integer.MAX_VALUE), DiscreteDomain.integers()).iterator()));
  }

  @Test
  void treeRangeSetJoinsConnectedRangesAndFindsTheRangeOfAValue() {
    TreeRangeSet<Integer> set = TreeRangeSet.create();
    set.add(Range.closedOpen(1, 3));
    set.add(Range.closed(5, 7));
    // [1, 3) and [3, 4) meet at 3, so they are connected and stored as the single range [1, 4).
    // The empty range [6, 6) adds nothing.
    set.add(Range.closedOpen(3, 4));
    set.add(Range.closedOpen(6, 6));
    assertEquals(List.of(Range.closedOpen(1, 4), Range.closed(5, 7)), new ArrayList<>(set.asRanges()));
    assertEquals(List.of(Range.closed(5, 7), Range.closedOpen(1, 4)), new ArrayList<>(set.asDescendingSetOfRanges()));
    assertEquals(Range.closed(5, 7), set.rangeContaining(7));
    assertEquals(Range.closedOpen(1, 4), set.rangeContaining(1));
    // 4 falls in the gap, because [1, 4) leaves out 4 and [5, 7] starts at 5.
    assertNull(set.rangeContaining(4));
    assertNull(set.rangeContaining(8));
    // [0, 5] covers [1, 4) and reaches the closed lower end of [5, 7], so all three fuse into [0,
    // 7].
    set.add(Range.closed(0, 5));
    assertEquals(List.of(Range.closed(0, 7)), new ArrayList<>(set.asRanges()));
  }

  @Test
  void subRangeMapViewsCutRangesToTheSubRangeAndRemoveThroughTheMap() {
    TreeRangeMap<Integer, String> map = TreeRangeMap.create();
    map.put(Range.closedOpen(1, 10), "a");
    // Putting b splits the a range around it, leaving [1, 3)=a, [3, 5)=b, [5, 10)=a and [12,
    // 14)=c.
    map.put(Range.closedOpen(3, 5), "b");
    map.put(Range.closedOpen(12, 14), "c");
    Map<Range<Integer>, String> view = map.subRangeMap(Range.closedOpen(2, 8)).asMapOfRanges();
    assertEquals(List.of(Map.entry(Range.closedOpen(2, 3), "a"), Map.entry(Range.closedOpen(3, 5), "b"), Map.entry(Range.closedOpen(5, 8), "a")), new ArrayList<>(view.entrySet()));
    assertTrue(view.keySet().remove(Range.closedOpen(3, 5)));
    assertFalse(view.keySet().remove(Range.closedOpen(3, 5)));
    assertNull(map.get(4));
    // Retaining only [5, 8) drops the view's [2, 3) entry from the map, while [1, 2) lies outside
    // the view and keeps a.
    assertTrue(view.keySet().retainAll(List.of(Range.closedOpen(5, 8))));
    assertEquals("a", map.get(1));
    assertNull(map.get(2));
    assertTrue(view.values().removeAll(List.of("a")));
    assertEquals(Map.of(), view);
    assertEquals("a", map.get(9));
    // Only [12, 14)=c lies within [11, 15), so retaining c changes nothing and returns false.
    assertFalse(map.subRangeMap(Range.closedOpen(11, 15)).asMapOfRanges().values().retainAll(List.of("c")));
    // Clearing [0, 13) removes [1, 2), [8, 10) and the [12, 13) part of c, which leaves only [13,
    // 14)=c.
    map.subRangeMap(Range.closedOpen(0, 13)).asMapOfRanges().clear();
    assertNull(map.get(9));
    assertNull(map.get(12));
    assertEquals("c", map.get(13));
  }
}
