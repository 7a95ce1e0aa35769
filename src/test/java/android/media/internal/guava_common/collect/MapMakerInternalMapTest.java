/*
 * Checks how a map with weakly held values treats a value whose reference has been cleared, and
 * the shared placeholder reference an entry holds before it gets a value.
 */
package android.media.internal.guava_common.collect;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import android.media.internal.guava_common.collect.MapMakerInternalMap.WeakValueEntry;
import android.media.internal.guava_common.collect.MapMakerInternalMap.WeakValueReferenceImpl;
import java.lang.ref.ReferenceQueue;
import java.util.Map;
import org.junit.jupiter.api.Test;

class MapMakerInternalMapTest {
  @Test
  void aCollectedValueReadsAsAbsentAndItsEntryIsDropped() {
    MapMakerInternalMap<String, String> map = MapMakerInternalMap.createWithWeakValues();
    // A separate instance, unlike the literal "two", which the constant pool keeps reachable.
    String one = new String("one");
    map.put("a", one);
    map.put("b", "two");
    assertEquals("one", map.get("a"));
    WeakValueReferenceImpl<?, ?, ?> reference = (WeakValueReferenceImpl<?, ?, ?>) map.entries.get("a").valueReference;
    // Clearing and enqueuing by hand does what the collector would: the entry reads as absent at
    // once, and the next put drains the queue, as the check on entries after it shows.
    reference.clear();
    reference.enqueue();
    assertNull(map.get("a"));
    assertFalse(map.containsKey("a"));
    assertEquals(Map.of("b", "two"), map);
    map.put("c", "three");
    assertEquals(Map.of("b", "two", "c", "three"), map);
    assertFalse(map.entries.containsKey("a"));
  }

  @Test
  void aNewEntryHoldsTheUnsetReferenceUntilItsValueIsSet() {
    WeakValueEntry<String, String> entry = new WeakValueEntry<>("a");
    assertSame(MapMakerInternalMap.UNSET_WEAK_VALUE_REFERENCE, entry.valueReference);
    assertNull(entry.getValue());
    entry.valueReference.clear();
    assertNull(entry.valueReference.getEntry());
    // Copying the placeholder yields the same shared instance, so every unset entry points at one
    // object.
    assertSame(MapMakerInternalMap.UNSET_WEAK_VALUE_REFERENCE, MapMakerInternalMap.UNSET_WEAK_VALUE_REFERENCE.copyFor(new ReferenceQueue<>(), null));
  }
}
