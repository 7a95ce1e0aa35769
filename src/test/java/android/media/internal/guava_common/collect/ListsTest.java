/*
 * Exercises the list views from Lists, which hold no elements of their own: a reversed view that
 * maps each index back onto the forward list, a transformed view that applies its function on
 * every read, and subListImpl, whose edits reach the backing list.
 */
package android.media.internal.guava_common.collect;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import org.junit.jupiter.api.Test;

class ListsTest {
  @Test
  void reverseIteratesBackwardAndWritesThrough() {
    List<String> forward = new ArrayList<>(List.of("a", "b", "c"));
    List<String> reversed = Lists.reverse(forward);
    assertEquals(List.of("c", "b", "a"), new ArrayList<>(reversed));
    ListIterator<String> it = reversed.listIterator(1);
    assertEquals(1, it.nextIndex());
    assertEquals("b", it.next());
    assertEquals("b", it.previous());
    it.set("B");
    // After previous() the cursor sits at reversed index 1, before "B"; add puts "x" there, so
    // reversed becomes [c, x, B, a] and forward becomes [a, B, x, c].
    it.add("x");
    assertEquals(List.of("a", "B", "x", "c"), forward);
    // An add since the last next or previous leaves nothing to remove, so the view must refuse.
    assertThrows(IllegalStateException.class, it::remove);
    assertEquals(List.of("B", "a"), reversed.subList(2, 4));
    assertEquals(forward, Lists.reverse(reversed));
  }

  @Test
  void transformReadsLiveForBothListKinds() {
    List<Integer> numbers = new ArrayList<>(List.of(1, 2));
    List<String> strings = Lists.transform(numbers, n -> "n" + n);
    numbers.add(3);
    assertEquals(List.of("n1", "n2", "n3"), new ArrayList<>(strings));
    ListIterator<String> it = strings.listIterator(3);
    assertEquals("n3", it.previous());
    // The transformed view cannot turn a string back into an Integer, so set is refused.
    assertThrows(UnsupportedOperationException.class, () -> it.set("x"));
    List<String> sequential = Lists.transform(new LinkedList<>(List.of(4, 5)), n -> "n" + n);
    assertEquals(List.of("n4", "n5"), new ArrayList<>(sequential));
    ListIterator<String> seq = sequential.listIterator();
    seq.next();
    seq.remove();
    assertEquals(List.of("n5"), new ArrayList<>(sequential));
  }

  @Test
  void subListReachesTheBackingListThroughItsIterator() {
    List<String> linked = new LinkedList<>(List.of("a", "b", "c", "d"));
    List<String> sub = Lists.subListImpl(linked, 1, 3);
    assertEquals(List.of("b", "c"), sub);
    sub.remove(0);
    assertEquals(List.of("a", "c", "d"), linked);
    assertEquals(List.of("c"), Lists.subListImpl(new ArrayList<>(linked), 1, 2));
  }
}
