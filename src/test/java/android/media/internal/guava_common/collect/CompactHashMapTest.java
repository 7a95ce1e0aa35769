/*
 * Checks CompactHashMap's views: iteration in storage-slot order, removal through a view iterator,
 * writes through an entry, failing fast when the map changes under an iterator, and how an entry
 * whose key was removed behaves.
 */
package android.media.internal.guava_common.collect;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.Test;

class CompactHashMapTest {
  @Test
  void keySetAndEntrySetIterateBySlotAndRemoveThroughTheMap() {
    CompactHashMap<String, Integer> map = CompactHashMap.create();
    map.put("a", 1);
    map.put("b", 2);
    map.put("c", 3);
    assertEquals(List.of("a", "b", "c"), new ArrayList<>(map.keySet()));
    Iterator<String> keys = map.keySet().iterator();
    // No element has been returned yet, so remove is refused.
    assertThrows(IllegalStateException.class, keys::remove);
    keys.next();
    keys.remove();
    // After a is removed the iterator yields c and then b, so c now sits in a slot ahead of b; the
    // entry iterator below also starts at c.
    assertEquals(List.of("c", "b"), List.of(keys.next(), keys.next()));
    Map.Entry<String, Integer> entry = map.entrySet().iterator().next();
    entry.setValue(30);
    assertEquals(30, map.get("c"));
    map.remove("c");
    assertEquals(List.of(Map.entry("b", 2)), new ArrayList<>(map.entrySet()));
    Iterator<Map.Entry<String, Integer>> entries = map.entrySet().iterator();
    map.put("d", 4);
    // Putting d after the iterator was made changes the map, so the next step fails fast.
    assertThrows(ConcurrentModificationException.class, entries::next);
  }

  @Test
  void entryOfARemovedKeyReadsNullAndPutsTheKeyBack() {
    CompactHashMap<String, Integer> map = CompactHashMap.create();
    map.put("apples", 12);
    map.put("pears", 4);
    Map.Entry<String, Integer> apples = map.entrySet().iterator().next();
    map.remove("apples");
    // The entry was taken before apples was removed; reading it now finds no such key, so it gives
    // null each time.
    assertEquals(null, apples.getValue());
    assertEquals(null, apples.getValue());
    // setValue returns null as the old value and puts apples back with 13.
    assertEquals(null, apples.setValue(13));
    assertEquals(Map.of("apples", 13, "pears", 4), map);
  }
}
