/*
 * Checks HashBiMap and EnumHashBiMap: views iterate in insertion order and remove through the map,
 * each value may belong to only one key, an entry's setValue keeps the inverse in step, and
 * iterators fail fast or refuse a second remove.
 */
package android.media.internal.guava_common.collect;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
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
    // Removal does not reorder anything: b and c follow in insertion order.
    assertEquals(List.of("b", "c"), List.of(keys.next(), keys.next()));
    assertEquals(List.of(Map.entry("b", 2), Map.entry("c", 3)), new ArrayList<>(map.entrySet()));
    assertEquals("c", map.getKey(3));
    // 2 already belongs to b, so binding it to d is refused rather than replacing b's binding.
    assertThrows(IllegalArgumentException.class, () -> map.put("d", 2));
    Iterator<String> stale = map.keySet().iterator();
    map.put("e", 5);
    // The put of a new key after this iterator was made makes it fail fast.
    assertThrows(ConcurrentModificationException.class, stale::next);
  }

  @Test
  void enumHashBiMapEntriesRebindThroughTheInverse() {
    EnumHashBiMap<TimeUnit, String> map = EnumHashBiMap.create(TimeUnit.class);
    map.put(TimeUnit.SECONDS, "s");
    map.put(TimeUnit.DAYS, "d");
    // s is already bound to SECONDS, so HOURS cannot take it.
    assertThrows(IllegalArgumentException.class, () -> map.put(TimeUnit.HOURS, "s"));
    Iterator<Map.Entry<TimeUnit, String>> entries = map.entrySet().iterator();
    Map.Entry<TimeUnit, String> seconds = entries.next();
    assertEquals(Map.entry(TimeUnit.SECONDS, "s"), seconds);
    // setValue is held to the same rule, because d belongs to DAYS.
    assertThrows(IllegalArgumentException.class, () -> seconds.setValue("d"));
    seconds.setValue("sec");
    // A successful setValue rebinds the inverse: sec now maps to SECONDS and s maps to nothing.
    assertEquals(TimeUnit.SECONDS, map.inverse().get("sec"));
    assertEquals(null, map.inverse().get("s"));
    entries.next();
    // Removes DAYS, the entry last returned; a second remove with no next in between is refused.
    entries.remove();
    assertThrows(IllegalStateException.class, entries::remove);
    assertEquals(Map.of("sec", TimeUnit.SECONDS), map.inverse());
  }

  @Test
  void enumHashBiMapPutAllBindsEachValueBothWays() {
    EnumHashBiMap<TimeUnit, String> map = EnumHashBiMap.create(TimeUnit.class);
    map.put(TimeUnit.SECONDS, "s");
    map.putAll(Map.of(TimeUnit.DAYS, "d"));
    assertEquals(TimeUnit.DAYS, map.inverse().get("d"));
    // putAll keeps the one-key-per-value rule too, and the failed call leaves both bindings as
    // they were.
    assertThrows(IllegalArgumentException.class, () -> map.putAll(Map.of(TimeUnit.HOURS, "s")));
    assertEquals(Map.of("s", TimeUnit.SECONDS, "d", TimeUnit.DAYS), map.inverse());
  }
}
