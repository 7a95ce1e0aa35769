/*
 * Tests the map views from Maps: transformed and key-computed maps read live from their source,
 * and filtered maps check writes against the predicate while their removals, clears and polls
 * reach the unfiltered map, including stacked filters and navigable, descending and key-set views.
 */
package android.media.internal.guava_common.collect;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.Set;
import java.util.TreeMap;
import org.junit.jupiter.api.Test;

class MapsTest {
  @Test
  void transformValuesReadsLiveThroughEntries() {
    Map<String, Integer> source = new LinkedHashMap<>(Map.of("a", 1));
    Map<String, String> view = Maps.transformValues(source, n -> "#" + n);
    source.put("b", 2);
    // "b" was added after the view was made and still appears, with its value transformed on read.
    assertEquals(List.of(Map.entry("a", "#1"), Map.entry("b", "#2")), new ArrayList<>(view.entrySet()));
    assertEquals("#2", view.get("b"));
    assertNull(view.get("c"));
    Map<String, String> joined = Maps.transformEntries(source, (k, v) -> k + v);
    assertEquals("b2", joined.get("b"));
  }

  @Test
  void asMapComputesEachValueFromItsKey() {
    Set<String> keys = new LinkedHashSet<>(List.of("x", "yy"));
    Map<String, Integer> lengths = Maps.asMap(keys, String::length);
    assertEquals(List.of(Map.entry("x", 1), Map.entry("yy", 2)), new ArrayList<>(lengths.entrySet()));
    // contains compares against the value computed from the key, here "yy".length() == 2.
    assertTrue(lengths.entrySet().contains(Map.entry("yy", 2)));
    assertNull(lengths.get("zzz"));
    lengths.clear();
    // The view's clear empties the key set it was built from.
    assertEquals(Set.of(), keys);
  }

  @Test
  void filteredEntriesCheckTheirPredicateOnSetValue() {
    Map<String, Integer> source = new LinkedHashMap<>(Map.of("a", 2));
    source.put("b", 3);
    Map<String, Integer> evens = Maps.filterEntries(source, e -> e.getValue() % 2 == 0);
    assertEquals(1, evens.size());
    Map.Entry<String, Integer> entry = evens.entrySet().iterator().next();
    entry.setValue(4);
    assertEquals(4, source.get("a"));
    // 5 is odd, so the entry would no longer match and setValue is refused; put is held to the
    // same rule.
    assertThrows(IllegalArgumentException.class, () -> entry.setValue(5));
    assertThrows(IllegalArgumentException.class, () -> evens.put("c", 7));
    evens.clear();
    // clear removes only the matching entry "a", leaving the non-matching "b" in the source.
    assertEquals(Map.of("b", 3), source);
  }

  @Test
  void filteredMapsRemoveThroughTheirEntriesAndAFilteredViewOfOneClears() {
    Map<String, Integer> source = new LinkedHashMap<>(Map.of("a", 2));
    source.put("b", 3);
    source.put("c", 4);
    Map<String, Integer> evens = Maps.filterEntries(source, e -> e.getValue() % 2 == 0);
    Iterator<Map.Entry<String, Integer>> entries = evens.entrySet().iterator();
    entries.next();
    entries.hasNext();
    // Calling hasNext between next and remove makes remove throw here, so removal must come right
    // after next.
    assertThrows(IllegalStateException.class, entries::remove);
    evens.entrySet().clear();
    assertEquals(Map.of("b", 3), source);
    Map<String, Integer> stock = new LinkedHashMap<>(Map.of("apples", 1, "figs", 4, "pears", 2, "plums", 3));
    // The outer view sees values from 2 to 3 of the inner one, so clearing it removes pears and
    // plums and keeps apples (1) and figs (4).
    Maps.filterEntries(Maps.filterEntries(stock, e -> e.getValue() > 1), e -> e.getValue() < 4).clear();
    assertEquals(Map.of("apples", 1, "figs", 4), stock);
    NavigableMap<String, Integer> sorted = new TreeMap<>(Map.of("apples", 1, "figs", 4, "pears", 2, "plums", 3));
    NavigableMap<String, Integer> many = Maps.filterEntries(sorted, e -> e.getValue() > 1);
    Maps.filterEntries(many, e -> e.getValue() < 4).clear();
    assertEquals(Map.of("apples", 1, "figs", 4), sorted);
    Iterator<Map.Entry<String, Integer>> sortedEntries = many.entrySet().iterator();
    sortedEntries.next();
    // After the clear, many holds only figs (4), so figs is the first entry removed and apples
    // stays.
    sortedEntries.remove();
    assertEquals(Map.of("apples", 1), sorted);
  }

  @Test
  void filteredNavigableMapKeySetAndDescendingMap() {
    NavigableMap<Integer, String> source = new TreeMap<>(Map.of(1, "a", 2, "b", 3, "c", 4, "d"));
    NavigableMap<Integer, String> odd = Maps.filterEntries(source, e -> e.getKey() % 2 == 1);
    assertEquals(List.of(3, 1), new ArrayList<>(odd.descendingMap().keySet()));
    assertEquals(List.of(Map.entry(3, "c"), Map.entry(1, "a")), new ArrayList<>(odd.descendingMap().entrySet()));
    assertEquals(3, odd.lastKey());
    // Only 1 is in the view; 2 is even and ignored though the source has it, and one removal is
    // enough for true.
    assertTrue(odd.navigableKeySet().removeAll(List.of(1, 2)));
    assertEquals(Set.of(2, 3, 4), source.keySet());
    // Retaining nothing removes every odd key, here 3, and leaves the even keys.
    assertTrue(odd.navigableKeySet().retainAll(List.of()));
    assertEquals(Set.of(2, 4), source.keySet());
    assertFalse(odd.containsKey(2));
    source.putAll(Map.of(1, "a", 3, "c", 5, "e"));
    assertEquals("c", odd.descendingMap().remove(3));
    // Key 3 is already gone, so the clear removes 1 and 5 and again leaves 2 and 4.
    odd.descendingMap().clear();
    assertEquals(Set.of(2, 4), source.keySet());
  }

  @Test
  void filteredNavigableMapPollsGiveTheEntryTheyRemoved() {
    NavigableMap<String, Integer> source = new TreeMap<>(Map.of("a", 1, "b", 2, "c", 3));
    NavigableMap<String, Integer> high = Maps.filterEntries(source, e -> e.getValue() >= 2);
    // Entries returned by firstEntry are read-only; the source stays unchanged.
    assertThrows(UnsupportedOperationException.class, () -> high.firstEntry().setValue(0));
    assertEquals(Map.of("a", 1, "b", 2, "c", 3), source);
    // "a" fails the predicate, so the first matching entry is b, which is removed from the source
    // and returned.
    assertEquals(Map.entry("b", 2), high.pollFirstEntry());
    assertEquals(Map.of("a", 1, "c", 3), source);
    source.put("b", 2);
    assertEquals("b", high.navigableKeySet().pollFirst());
    source.put("b", 2);
    // Under value <= 2 the matches are a and b, and the last in key order is b.
    assertEquals(Map.entry("b", 2), Maps.filterEntries(source, e -> e.getValue() <= 2).pollLastEntry());
    assertEquals(Map.of("a", 1, "c", 3), source);
  }
}
