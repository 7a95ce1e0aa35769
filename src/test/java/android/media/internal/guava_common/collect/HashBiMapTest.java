package android.media.internal.guava_common.collect;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.Test;

class HashBiMapTest {
  @Test
  void viewsIterateInInsertionOrderAndRemoveThroughTheMap() {
    HashBiMap<String, Integer> map = HashBiMap.create();
    map.put("a", 1);
    map.put("b", 2);
    map.put("c", 3);
    assertEquals(List.of("a", "b", "c"), new ArrayList<>(map.keySet()));
    Iterator<String> keys = map.keySet().iterator();
    assertThrows(IllegalStateException.class, keys::remove);
    keys.next();
    keys.remove();
    assertEquals(List.of("b", "c"), List.of(keys.next(), keys.next()));
    assertEquals(List.of(Map.entry("b", 2), Map.entry("c", 3)), new ArrayList<>(map.entrySet()));
    assertEquals("c", map.getKey(3));
    assertThrows(IllegalArgumentException.class, () -> map.put("d", 2));
    Iterator<String> stale = map.keySet().iterator();
    map.put("e", 5);
    assertThrows(ConcurrentModificationException.class, stale::next);
  }
}
