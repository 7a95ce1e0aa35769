/*
 * Checks helpers in Iterators and Iterables: a singleton iterator that gives its value once,
 * conversion between Enumeration and Iterator, concatenation that reads its sources at iteration
 * time, skip together with remove, and a consuming iterable that empties its queue.
 */
package android.media.internal.guava_common.collect;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import org.junit.jupiter.api.Test;

class IteratorsTest {
  private static <E> List<E> drain(Iterator<E> iterator) {
    List<E> list = new ArrayList<>();
    iterator.forEachRemaining(list::add);
    return list;
  }

  @Test
  void singletonIteratorGivesItsValueOnce() {
    Iterator<String> it = Iterators.singletonIterator("x");
    assertEquals("x", it.next());
    assertFalse(it.hasNext());
    assertThrows(NoSuchElementException.class, it::next);
  }

  @Test
  void enumerationsConvertBothWays() {
    Enumeration<String> enumeration = Iterators.asEnumeration(List.of("a", "b").iterator());
    assertEquals(List.of("a", "b"), drain(Iterators.forEnumeration(enumeration)));
    // Collections.list drains an Enumeration made by asEnumeration, giving the same elements in
    // order.
    assertEquals(List.of("c"), Collections.list(Iterators.asEnumeration(List.of("c").iterator())));
  }

  @Test
  void concatOfIterablesReadsEachLive() {
    List<String> a = new ArrayList<>(List.of("a"));
    Iterable<String> both = Iterables.concat(a, List.of("b"));
    // Added after concat was built yet still seen, since each iteration reads a as it stands then.
    a.add("a2");
    assertEquals(List.of("a", "a2", "b"), drain(both.iterator()));
    assertEquals("[a, a2, b]", both.toString());
    assertEquals(List.of(1, 2, 3), drain(FluentIterable.concat(List.of(List.of(1, 2), List.of(3))).iterator()));
  }

  @Test
  void skipPassesOverTheFirstAndRemovesOnlyAfterNext() {
    List<String> list = new ArrayList<>(List.of("a", "b", "c"));
    Iterator<String> it = Iterables.skip(list, 1).iterator();
    // No element has been returned yet, so remove is refused; skipped elements do not count as
    // returned.
    assertThrows(IllegalStateException.class, it::remove);
    assertEquals("b", it.next());
    // Removes b, the element just returned, from the backing list.
    it.remove();
    assertEquals(List.of("a", "c"), list);
    // Skipping more than the list holds gives an empty iteration, not an error.
    assertEquals(List.of(), drain(Iterables.skip(list, 5).iterator()));
  }

  @Test
  void consumingIterableEmptiesTheQueue() {
    java.util.Queue<String> queue = new java.util.ArrayDeque<>(List.of("a", "b"));
    // Each element is taken off the queue as it is read, leaving it empty.
    assertEquals(List.of("a", "b"), drain(Iterables.consumingIterable(queue).iterator()));
    assertEquals(0, queue.size());
  }
}
