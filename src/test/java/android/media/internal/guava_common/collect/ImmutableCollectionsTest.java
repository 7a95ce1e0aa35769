/*
 * Checks immutable collections: ImmutableSet drops duplicates and keeps first-seen order,
 * ImmutableMap and ImmutableSortedMap present their entry, key and value views in order and refuse
 * duplicate keys and writes, and asMultimap wraps each value in a one-element set.
 */
package android.media.internal.guava_common.collect;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.Test;

class ImmutableCollectionsTest {
  @Test
  void setKeepsFirstOrderAndItsListViewReadsIt() {
    // The second b is dropped, leaving b then a in the order first seen.
    ImmutableSet<String> set = ImmutableSet.of("b", "a", "b");
    assertEquals(2, set.size());
    assertEquals(List.of("b", "a"), set.asList());
    assertEquals("a", set.asList().get(1));
    Object[] copy = new Object[3];
    // Copying the two elements from index 1 on returns the next free index, 3, with b at 1 and a
    // at 2.
    assertEquals(3, set.copyIntoArray(copy, 1));
    assertEquals("a", copy[2]);
    // Null elements are refused when the set is built.
    assertThrows(NullPointerException.class, () -> ImmutableSet.of("a", null));
  }

  @Test
  void mapEntrySetKeySetAndValuesReadTheArray() {
    Map<String, Integer> source = new LinkedHashMap<>();
    source.put("x", 1);
    source.put("y", 2);
    // LinkedHashMap gives a known order, x then y, which every view of the copy keeps.
    ImmutableMap<String, Integer> map = ImmutableMap.copyOf(source);
    List<Map.Entry<String, Integer>> entries = new ArrayList<>(map.entrySet());
    assertEquals(List.of(Map.entry("x", 1), Map.entry("y", 2)), entries);
    assertTrue(map.entrySet().contains(Map.entry("y", 2)));
    assertEquals(List.of("x", "y"), new ArrayList<>(map.keySet()));
    assertEquals(List.of(1, 2), new ArrayList<>(map.values()));
    // Equality is by content, so the mutable source equals the immutable copy.
    assertEquals(source, map);
    assertNull(map.get("z"));
  }

  @Test
  void mapRejectsDuplicateKeysAndChanges() {
    assertThrows(IllegalArgumentException.class, () -> ImmutableMap.of("k", 1, "k", 2));
    assertThrows(UnsupportedOperationException.class, () -> ImmutableMap.of().put("a", "b"));
    // The entry list holds one element, so index 1 is out of range.
    assertThrows(IndexOutOfBoundsException.class, () -> ImmutableMap.of("k", 1).entrySet().asList().get(1));
  }

  @Test
  void sortedMapOrdersEntriesByKeyAndRejectsEqualKeys() {
    // Map.of gives no order; the sorted copy orders its entries by natural key order.
    ImmutableSortedMap<String, Integer> map = ImmutableSortedMap.copyOf(Map.of("b", 2, "a", 1, "c", 3));
    assertEquals(List.of(Map.entry("a", 1), Map.entry("b", 2), Map.entry("c", 3)), new ArrayList<>(map.entrySet()));
    assertEquals(Map.entry("c", 3), map.entrySet().asList().get(2));
    assertTrue(map.entrySet().contains(Map.entry("b", 2)));
    assertEquals(2, map.get("b"));
    // Looking up a key of another type gives null rather than throwing.
    assertNull(map.get(7));
    assertEquals("a", map.firstKey());
    // Under a case-insensitive comparator a and A compare equal, so they count as duplicate keys.
    assertThrows(IllegalArgumentException.class,
        () -> ImmutableSortedMap.copyOf(Map.of("a", 1, "A", 2), String.CASE_INSENSITIVE_ORDER));
  }

  @Test
  void asMultimapGivesEachValueAsASingletonSet() {
    ImmutableMultimap<String, Integer> multimap = ImmutableMap.of("x", 1, "y", 2).asMultimap();
    List<Map.Entry<String, ?>> entries = new ArrayList<>(multimap.asMap().entrySet());
    assertEquals(List.of(Map.entry("x", ImmutableSet.of(1)), Map.entry("y", ImmutableSet.of(2))), entries);
    // get returns the values for one key, here just 2.
    assertEquals(List.of(2), new ArrayList<>(multimap.get("y")));
  }
}
