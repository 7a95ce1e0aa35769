/*
 * Tests that UnmodifiableLazyStringList is a read-only view over a backing list. Its iterators
 * must show later changes to the backing list, list-iterator positions must follow the
 * ListIterator contract, and every mutating call through the list or its iterators must throw
 * UnsupportedOperationException and leave the backing list unchanged. JUnit creates a new instance
 * for each test, so every test starts from a fresh list of "a", "b", "c".
 */
package android.net.connectivity.com.google.protobuf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import org.junit.jupiter.api.Test;

class UnmodifiableLazyStringListTest {
  private final List<String> backing = new ArrayList<>(List.of("a", "b", "c"));
  private final UnmodifiableLazyStringList list = new UnmodifiableLazyStringList(backing);

  @Test
  void iteratorsWalkTheBackingListAndShowItsChanges() {
    // The backing list is changed after it was wrapped and before iterating. Seeing "z" proves the
    // wrapper is a view, not a copy.
    backing.set(0, "z");
    List<String> seen = new ArrayList<>();
    for (String s : list) {
      seen.add(s);
    }
    // Index 3 equals the size, which is a legal start just past the end. previous() then returns
    // "c" and moves the cursor to 2.
    ListIterator<String> it = list.listIterator(3);

    assertEquals(List.of("z", "b", "c"), seen);
    assertFalse(it.hasNext());
    assertTrue(it.hasPrevious());
    assertEquals(2, it.previousIndex());
    assertEquals("c", it.previous());
    assertEquals(2, it.nextIndex());
  }

  @Test
  void iteratorsRefuseChanges() {
    Iterator<String> it = list.iterator();
    ListIterator<String> listIt = list.listIterator(0);
    // next() is called first so that remove and set have a current element. The exception then
    // comes from the refusal, not from having no element to act on.
    it.next();
    listIt.next();

    assertThrows(UnsupportedOperationException.class, it::remove);
    assertThrows(UnsupportedOperationException.class, listIt::remove);
    assertThrows(UnsupportedOperationException.class, () -> listIt.set("x"));
    assertThrows(UnsupportedOperationException.class, () -> listIt.add("x"));
    assertThrows(UnsupportedOperationException.class, () -> list.add("x"));
    assertEquals(List.of("a", "b", "c"), backing);
  }

  @Test
  void listIteratorOutsideTheListIsRefused() {
    // Index 4 is one past the size of 3, so it is out of range.
    assertThrows(IndexOutOfBoundsException.class, () -> list.listIterator(4));
  }
}
