/*
 * Tests immutable, enum and concurrent multisets and the live views from Multisets: union,
 * intersection, sum and difference compute each count from the two inputs on read, and filter
 * exposes only matching elements. Two helpers flatten results into lists so order and counts can
 * be compared directly.
 */
package android.media.internal.guava_common.collect;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.Test;

class MultisetsTest {
  private static <E> List<E> list(Iterable<E> iterable) {
    List<E> list = new ArrayList<>();
    iterable.forEach(list::add);
    return list;
  }

  private static List<String> entries(Multiset<?> multiset) {
    List<String> list = new ArrayList<>();
    // Each distinct element is written once as element=count, in the entry set's order.
    multiset.entrySet().forEach(e -> list.add(e.getElement() + "=" + e.getCount()));
    return list;
  }

  private final Multiset<String> first = ImmutableMultiset.of("a", "a", "b");
  private final Multiset<String> second = ImmutableMultiset.of("b", "b", "c");

  @Test
  void immutableMultisetRepeatsEachElementByItsCount() {
    assertEquals(List.of("a", "a", "b"), list(first));
    assertEquals(2, first.count("a"));
    assertThrows(UnsupportedOperationException.class, () -> first.add("a", 1));
  }

  @Test
  void unionIntersectionSumAndDifferenceCountLive() {
    // Union takes the larger count per element: a max(2,0)=2, b max(1,2)=2, c 1.
    assertEquals(List.of("a=2", "b=2", "c=1"), entries(Multisets.union(first, second)));
    // Intersection takes the smaller: only b is in both, with min(1,2)=1.
    assertEquals(List.of("b=1"), entries(Multisets.intersection(first, second)));
    // Sum adds counts, so b has 1+2=3.
    assertEquals(List.of("a=2", "b=3", "c=1"), entries(Multisets.sum(first, second)));
    Multiset<String> difference = Multisets.difference(first, second);
    // Difference subtracts and drops results at or below zero: a 2-0=2, while b's 1-2 leaves
    // nothing.
    assertEquals(List.of("a=2"), entries(difference));
    assertEquals(List.of("a"), list(difference.elementSet()));
    assertEquals(0, difference.count("b"));
  }

  @Test
  void aSumPastTheIntRangeCountsIntegerMaxValue() {
    ConcurrentHashMultiset<String> packets = ConcurrentHashMultiset.create();
    packets.add("packet", 1500000000);
    Multiset<String> sum = Multisets.sum(packets, packets);
    // 1500000000 + 1500000000 = 3000000000 exceeds Integer.MAX_VALUE, so the count saturates there
    // rather than wrapping negative.
    assertEquals(Integer.MAX_VALUE, sum.count("packet"));
    assertEquals(List.of("packet=" + Integer.MAX_VALUE), entries(sum));
  }

  @Test
  void filterKeepsMatchingElementsAndRejectsOthersOnAdd() {
    Multiset<TimeUnit> units = EnumMultiset.create(TimeUnit.class);
    Multiset<TimeUnit> seconds = Multisets.filter(units, u -> u == TimeUnit.SECONDS);
    units.add(TimeUnit.SECONDS, 2);
    units.add(TimeUnit.DAYS, 1);
    // The elements were added after the filter was made and still show, and DAYS is hidden.
    assertEquals(List.of("SECONDS=2"), entries(seconds));
    assertThrows(IllegalArgumentException.class, () -> seconds.add(TimeUnit.DAYS, 1));
  }

  @Test
  void enumMultisetIteratesByOrdinalAndRemovesThroughItsIterators() {
    EnumMultiset<TimeUnit> units = EnumMultiset.create(TimeUnit.class);
    units.add(TimeUnit.DAYS);
    units.add(TimeUnit.SECONDS, 2);
    // Elements come in ordinal order, not add order: SECONDS before DAYS.
    assertEquals(List.of(TimeUnit.SECONDS, TimeUnit.DAYS), list(units.elementSet()));
    assertEquals(List.of("SECONDS=2", "DAYS=1"), entries(units));
    // size counts occurrences, 2+1, not distinct elements.
    assertEquals(3, units.size());
    Iterator<Multiset.Entry<TimeUnit>> it = units.entrySet().iterator();
    assertThrows(IllegalStateException.class, it::remove);
    it.next();
    // Removing an entry removes all its occurrences, here both SECONDS.
    it.remove();
    assertEquals(List.of("DAYS=1"), entries(units));
  }

  @Test
  void concurrentHashMultisetElementSetRemovesAllOccurrences() {
    ConcurrentHashMultiset<String> multiset = ConcurrentHashMultiset.create();
    multiset.add("x", 3);
    // remove returns the count before the removal, 3, leaving 2.
    assertEquals(3, multiset.remove("x", 1));
    assertTrue(multiset.elementSet().contains("x"));
    // An object of another type is reported absent rather than throwing.
    assertFalse(multiset.elementSet().contains(7));
    // Removing from the element set removes every remaining occurrence.
    assertTrue(multiset.elementSet().remove("x"));
    assertEquals(0, multiset.count("x"));
    assertFalse(multiset.elementSet().remove(null));
  }

  @Test
  void concurrentHashMultisetAddingNoOccurrencesLeavesItAsItWas() {
    ConcurrentHashMultiset<String> multiset = ConcurrentHashMultiset.create();
    // Adding zero occurrences returns the current count and adds no entry.
    assertEquals(0, multiset.add("/cart", 0));
    assertTrue(multiset.isEmpty());
    assertEquals(List.of(), list(multiset.elementSet()));
    multiset.add("/cart", 2);
    assertEquals(2, multiset.add("/cart", 0));
    assertEquals(List.of("/cart=2"), entries(multiset));
  }
}
