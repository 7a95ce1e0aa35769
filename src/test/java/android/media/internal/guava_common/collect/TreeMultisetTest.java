/*
 * Tests TreeMultiset. Its entries iterate in sorted and in descending order. Head and tail views
 * are bounded by open or closed ends and narrow further when stacked. Entry-set iterators hand out
 * entries that read their counts live from the multiset.
 */
package android.media.internal.guava_common.collect;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import org.junit.jupiter.api.Test;

class TreeMultisetTest {
  /**
   * Renders each entry with toString. The assertions expect an element counted twice as "a x 2"
   * and a single one as the bare element.
   */
  private static List<String> entries(Multiset<?> multiset) {
    List<String> list = new ArrayList<>();
    multiset.entrySet().forEach(e -> list.add(e.toString()));
    return list;
  }

  private static TreeMultiset<String> of(String... elements) {
    TreeMultiset<String> multiset = TreeMultiset.create();
    for (String e : elements) {
      multiset.add(e, 1);
    }
    return multiset;
  }

  @Test
  void entriesIterateInOrderAndDescending() {
    TreeMultiset<String> multiset = of("c", "a", "b", "a");
    assertEquals(List.of("a x 2", "b", "c"), entries(multiset));
    assertEquals(List.of("c", "b", "a x 2"), entries(multiset.descendingMultiset()));
    // Iterating the multiset itself repeats each element as many times as its count.
    assertEquals(List.of("a", "a", "b", "c"), new ArrayList<>(multiset));
  }

  @Test
  void headAndTailViewsStopAtTheirBounds() {
    TreeMultiset<String> multiset = of("a", "b", "c", "d");
    assertEquals(List.of("a", "b"), entries(multiset.headMultiset("c", BoundType.OPEN)));
    assertEquals(List.of("a", "b", "c"), entries(multiset.headMultiset("c", BoundType.CLOSED)));
    assertEquals(List.of("c", "d"), entries(multiset.tailMultiset("b", BoundType.OPEN)));
    // Stacking a closed tail at b and a closed head at c leaves only b and c.
    TreeMultiset<String> middle = multiset.tailMultiset("b", BoundType.CLOSED).headMultiset("c", BoundType.CLOSED);
    assertEquals(List.of("c", "b"), entries(middle.descendingMultiset()));
    // The closed bound d is wider than middle's own upper end c, so the narrower bound still
    // holds.
    assertEquals(List.of("b", "c"), entries(middle.headMultiset("d", BoundType.CLOSED)));
    assertEquals(0, middle.count("d"));
    // d lies outside middle's range, so adding it through the view is refused.
    assertThrows(IllegalArgumentException.class, () -> middle.add("d", 1));
    assertEquals(List.of(), entries(multiset.tailMultiset("d", BoundType.OPEN)));
  }

  @Test
  void iteratorRemoveDropsTheElementAndEntriesReadTheMultisetAfterward() {
    TreeMultiset<String> multiset = of("a", "b");
    Iterator<Multiset.Entry<String>> entries = multiset.entrySet().iterator();
    // Before next there is no current entry to remove.
    assertThrows(IllegalStateException.class, entries::remove);
    Multiset.Entry<String> a = entries.next();
    multiset.add("a", 2);
    // The entry reads its count from the multiset, so adding two more a's shows 3.
    assertEquals(3, a.getCount());
    // remove drops every occurrence of a, not just one.
    entries.remove();
    assertEquals(0, multiset.count("a"));
    assertEquals("b", entries.next().getElement());
    multiset.add("a", 1);
    // The entry stays tied to a, so a re-added a reads as count 1.
    assertEquals(1, a.getCount());
    Iterator<Multiset.Entry<String>> descending = multiset.descendingMultiset().entrySet().iterator();
    descending.next();
    // The descending iterator's first entry is b, so b is the one removed.
    descending.remove();
    assertEquals(List.of("a"), entries(multiset));
  }
}
