/*
 * Checks that a class-to-instance map holds every value to the class it is keyed by, on every
 * write path: entry setValue, put, putAll and entries taken from the entry set's arrays.
 */
package android.media.internal.guava_common.collect;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Map;
import org.junit.jupiter.api.Test;

class MutableClassToInstanceMapTest {
  @Test
  @SuppressWarnings({"unchecked", "rawtypes"})
  void entriesCheckEachNewValueAgainstTheirClass() {
    MutableClassToInstanceMap<Number> map = MutableClassToInstanceMap.create();
    map.putInstance(Integer.class, 1);
    Map.Entry entry = map.entrySet().iterator().next();
    entry.setValue(2);
    assertEquals(2, map.getInstance(Integer.class));
    // 2.5 is a Double, not an Integer.
    assertThrows(ClassCastException.class, () -> entry.setValue(2.5));
    assertThrows(ClassCastException.class, () -> ((Map) map).put(Integer.class, 3L));
    // For a primitive class key the boxed value is accepted: int.class takes an Integer.
    map.putInstance(int.class, 4);
    assertEquals(4, map.getInstance(int.class));
    assertThrows(ClassCastException.class,
        () -> ((Map) map).putAll(Map.of(Long.class, 5L, Integer.class, 6L)));
    // The failed putAll leaves no entry for Long.class, even though that pair alone is valid.
    assertEquals(null, map.getInstance(Long.class));
  }

  @Test
  @SuppressWarnings({"unchecked", "rawtypes"})
  void entriesOfTheEntrySetsArraysCheckEachNewValue() {
    MutableClassToInstanceMap<Number> map = MutableClassToInstanceMap.create();
    map.putInstance(Integer.class, 1);
    Map.Entry entry = (Map.Entry) map.entrySet().toArray()[0];
    // Entries copied out by toArray keep the check.
    assertThrows(ClassCastException.class, () -> entry.setValue(2.5));
    Map.Entry[] entries = map.entrySet().toArray(new Map.Entry[0]);
    assertThrows(ClassCastException.class, () -> entries[0].setValue(2.5));
    assertEquals(1, map.getInstance(Integer.class));
  }
}
