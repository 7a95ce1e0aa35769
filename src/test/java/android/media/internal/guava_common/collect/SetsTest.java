/*
 * Tests the Sets helpers. Union, intersection and difference are live views that refuse removal.
 * The generated power set, fixed-size combinations and cartesian product are compared in iteration
 * order. All inputs are insertion-ordered LinkedHashSets.
 */
package android.media.internal.guava_common.collect;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import org.junit.jupiter.api.Test;

class SetsTest {
  private static <E> List<E> list(Iterable<E> iterable) {
    List<E> list = new ArrayList<>();
    iterable.forEach(list::add);
    return list;
  }

  /**
   * A LinkedHashSet keeps the argument order, which every order assertion depends on.
   */
  private static Set<String> set(String... elements) {
    return new LinkedHashSet<>(List.of(elements));
  }

  @Test
  void unionIteratesFirstSetThenWhatItLacks() {
    Set<String> set1 = set("a", "b");
    Sets.SetView<String> union = Sets.union(set1, set("b", "c"));
    assertEquals(List.of("a", "b", "c"), list(union));
    assertEquals(3, union.size());
    // The union reads set1 at each use, so an element added later shows up among set1's elements,
    // ahead of set2's.
    set1.add("z");
    assertEquals(List.of("a", "b", "z", "c"), list(union));
  }

  @Test
  void intersectionDifferenceAndSymmetricDifference() {
    assertEquals(List.of("b"), list(Sets.intersection(set("a", "b"), set("b", "c"))));
    assertEquals(List.of("a"), list(Sets.difference(set("a", "b"), set("b", "c"))));
    assertEquals(List.of("a", "c"), list(Sets.symmetricDifference(set("a", "b"), set("b", "c"))));
  }

  @Test
  void viewsCannotBeChanged() {
    Iterator<String> it = Sets.union(set("a"), set("b")).iterator();
    it.next();
    assertThrows(UnsupportedOperationException.class, it::remove);
  }

  @Test
  void powerSetGivesEverySubsetByBits() {
    Set<Set<String>> power = Sets.powerSet(set("a", "b"));
    // Subset i holds the elements whose bit is set in i, with a as bit 0: 0 gives {}, 1 gives {a},
    // 2 gives {b} and 3 gives {a, b}.
    assertEquals(List.of(set(), set("a"), set("b"), set("a", "b")), list(power));
    assertTrue(list(power).get(3).contains("b"));
    assertFalse(list(power).get(1).contains("b"));
  }

  @Test
  void combinationsGiveEachSubsetOfTheSize() {
    Set<Set<String>> pairs = Sets.combinations(set("a", "b", "c", "d"), 2);
    List<Set<String>> all = list(pairs);
    assertEquals(6, all.size());
    assertEquals(6, new LinkedHashSet<>(all).size());
    assertEquals(List.of("a", "b"), list(all.get(0)));
    // Choosing zero elements gives exactly one subset, the empty one.
    assertEquals(List.of(set()), list(Sets.combinations(set("a"), 0)));
    Set<Integer> seats = ContiguousSet.create(Range.closedOpen(0, 62), DiscreteDomain.integers());
    // 62 choose 60 equals 62 choose 2, which is 62 * 61 / 2 = 1891.
    assertEquals(1891, Sets.combinations(seats, 60).size());
    // 62 choose 31 is far above Integer.MAX_VALUE, so size is capped at that value.
    assertEquals(Integer.MAX_VALUE, Sets.combinations(seats, 31).size());
    // A size larger than the set has no subsets and is refused.
    assertThrows(IllegalArgumentException.class, () -> Sets.combinations(set("a"), 2));
  }

  @Test
  void cartesianProductTurnsTheLastAxisFastest() {
    Set<List<String>> product = Sets.cartesianProduct(List.of(set("a", "b"), set("x", "y")));
    assertEquals(
        List.of(List.of("a", "x"), List.of("a", "y"), List.of("b", "x"), List.of("b", "y")),
        list(product));
    assertTrue(product.contains(List.of("b", "y")));
    // One empty axis leaves no list to build, so the whole product is empty.
    assertTrue(Sets.cartesianProduct(List.of(set("a"), set())).isEmpty());
  }
}
