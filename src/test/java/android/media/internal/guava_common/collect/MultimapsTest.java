/*
 * Tests the multimap library: builders that choose key and value collections, and views (get,
 * keys, keySet, values, entries, asMap) that write back into the multimap. It also covers
 * filtered, transformed, unmodifiable and synchronized wrappers, immutable copies, and the linked
 * implementations. One rule is checked from many sides: a key is present only while it has at
 * least one value. Emptying a key's values through any view drops the key, and an add on an absent
 * key that fails or changes nothing leaves no key behind. list copies an Iterable in iteration
 * order so orders can be compared with List.of.
 */
package android.media.internal.guava_common.collect;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.Test;

class MultimapsTest {
  private static <E> List<E> list(Iterable<E> iterable) {
    List<E> list = new ArrayList<>();
    iterable.forEach(list::add);
    return list;
  }

  @Test
  void builtListMultimapKeepsValuesInPutOrderAndItsIteratorsReadThem() {
    ListMultimap<String, Integer> multimap = MultimapBuilder.linkedHashKeys().arrayListValues().<String, Integer>build();
    multimap.put("a", 1);
    // get on an absent key still gives a writable view; adding through it creates key b.
    multimap.get("b").add(2);
    multimap.put("a", 3);
    assertEquals(List.of(1, 3), multimap.get("a"));
    // values runs key by key in key insertion order, so a's 1 and 3 come before b's 2.
    assertEquals(List.of(1, 3, 2), list(multimap.values()));
    assertEquals(List.of(Map.entry("a", 1), Map.entry("a", 3), Map.entry("b", 2)), list(multimap.entries()));
    Iterator<Integer> values = multimap.values().iterator();
    values.next();
    values.next();
    // The iterator is on a's second value, so this removes 3.
    values.remove();
    assertEquals(List.of(1), multimap.get("a"));
    multimap.get("b").remove(Integer.valueOf(2));
    // Removing b's only value drops b from keySet.
    assertEquals(Set.of("a"), multimap.keySet());
    assertTrue(MultimapBuilder.hashKeys().linkedListValues().build().get("k") instanceof List);
  }

  @Test
  void builtSetMultimapsChooseTheirValueSets() {
    SetMultimap<String, Integer> hash = MultimapBuilder.hashKeys().hashSetValues(2).<String, Integer>build();
    assertTrue(hash.put("a", 1));
    // Set-valued keys refuse a duplicate value, and put reports this by returning false.
    assertFalse(hash.put("a", 1));
    SetMultimap<String, String> linked = MultimapBuilder.treeKeys().linkedHashSetValues(2).<String, String>build();
    linked.put("k", "z");
    linked.put("k", "a");
    // linkedHashSet values keep insertion order, so z comes before a.
    assertEquals(List.of("z", "a"), list(linked.get("k")));
    SortedSetMultimap<String, String> sorted = MultimapBuilder.hashKeys().treeSetValues(Comparator.<String>reverseOrder()).<String, String>build();
    sorted.put("k", "a");
    sorted.put("k", "b");
    SortedSet<String> values = sorted.get("k");
    // The reversed comparator puts "b" before "a".
    assertEquals("b", values.first());
    SetMultimap<String, TimeUnit> units = MultimapBuilder.hashKeys().enumSetValues(TimeUnit.class).<String, TimeUnit>build();
    units.put("k", TimeUnit.DAYS);
    units.put("k", TimeUnit.SECONDS);
    // Enum-set values follow TimeUnit's declaration order, so SECONDS comes before DAYS whatever
    // the put order.
    assertEquals(List.of(TimeUnit.SECONDS, TimeUnit.DAYS), list(units.get("k")));
    // A negative expected values-per-key count is refused.
    assertThrows(IllegalArgumentException.class, () -> MultimapBuilder.hashKeys().arrayListValues(-1));
  }

  @Test
  void keysCountEachKeyByItsValues() {
    ListMultimap<String, Integer> multimap = MultimapBuilder.linkedHashKeys().linkedListValues().<String, Integer>build();
    multimap.put("a", 1);
    multimap.put("a", 2);
    multimap.put("b", 3);
    Multiset<String> keys = multimap.keys();
    assertEquals(List.of("a", "a", "b"), list(keys));
    // keys repeats each key once per value, and its entrySet gives the counts a=2 and b=1.
    assertEquals(List.of(Multisets.immutableEntry("a", 2), Multisets.immutableEntry("b", 1)), list(keys.entrySet()));
  }

  @Test
  void forMapGivesEachKeyItsOneValueAndRemovesThroughTheView() {
    Map<String, Integer> map = new LinkedHashMap<>(Map.of("a", 1));
    SetMultimap<String, Integer> multimap = Multimaps.forMap(map);
    Iterator<Integer> it = multimap.get("a").iterator();
    // remove before any next has no current element to remove.
    assertThrows(IllegalStateException.class, it::remove);
    assertEquals(1, it.next());
    assertFalse(it.hasNext());
    // Removing the single value deletes the entry from the backing map.
    it.remove();
    assertTrue(map.isEmpty());
    assertEquals(0, multimap.get("a").size());
    map.put("b", 2);
    // The view reads later map writes too, giving b the one-value set {2}.
    assertEquals(List.of(Map.entry("b", Set.of(2))), list(multimap.asMap().entrySet()));
  }

  @Test
  void transformedAndUnmodifiableViewsReadThroughAsMap() {
    ListMultimap<String, Integer> multimap = MultimapBuilder.linkedHashKeys().arrayListValues().<String, Integer>build();
    multimap.put("a", 1);
    multimap.put("a", 2);
    Multimap<String, String> transformed = Multimaps.transformEntries(multimap, (k, v) -> k + v);
    // Values are built on read by joining key and value: "a" and 1 give "a1".
    assertEquals(List.of("a1", "a2"), list(transformed.asMap().get("a")));
    Multimap<String, Integer> unmodifiable = Multimaps.unmodifiableMultimap(multimap);
    Collection<Integer> values = unmodifiable.asMap().get("a");
    assertEquals(List.of(1, 2), list(values));
    // Value collections reached through an unmodifiable asMap refuse writes too.
    assertThrows(UnsupportedOperationException.class, () -> values.add(3));
    assertThrows(UnsupportedOperationException.class, () -> unmodifiable.put("b", 1));
  }

  @Test
  void filteredEntriesAsMapReadsAndRemovesOnlyMatchingValues() {
    ListMultimap<String, Integer> multimap = MultimapBuilder.linkedHashKeys().arrayListValues().<String, Integer>build();
    multimap.put("a", 1);
    multimap.put("a", 2);
    multimap.put("b", 3);
    Multimap<String, Integer> odd = Multimaps.filterEntries(multimap, e -> e.getValue() % 2 == 1);
    Map<String, Collection<Integer>> asMap = odd.asMap();
    // Only values with an odd remainder show: a's 2 is hidden, so a=[1], b=[3].
    assertEquals(List.of("a=[1]", "b=[3]"), list(asMap.entrySet()).stream().map(Object::toString).toList());
    assertEquals(2, asMap.entrySet().size());
    // Removing key a through the filtered keySet removes only its matching value 1; 2 stays in the
    // backing multimap.
    assertTrue(asMap.keySet().removeAll(List.of("a")));
    assertEquals(List.of(2), multimap.get("a"));
    // Retaining no keys removes b's 3, which drops b. Key a survives because its 2 never matched.
    assertTrue(asMap.keySet().retainAll(List.of()));
    assertEquals(Set.of("a"), multimap.keySet());
    // A put whose entry fails the predicate is refused.
    assertThrows(IllegalArgumentException.class, () -> odd.put("c", 4));
  }

  @Test
  void filteredSetMultimapAsMapValuesAreSetsThatItsEntrySetMatches() {
    SetMultimap<String, Integer> multimap = MultimapBuilder.linkedHashKeys().linkedHashSetValues(2).<String, Integer>build();
    multimap.put("ann", 120);
    multimap.put("ann", 40);
    multimap.put("bob", 15);
    multimap.put("cid", 300);
    // Under the >= 50 filter, ann shows {120} and cid shows {300}; bob, with no value that
    // matches, is absent.
    Set<Map.Entry<String, Collection<Integer>>> entries = Multimaps.filterEntries(multimap, e -> e.getValue() >= 50).asMap().entrySet();
    // The entry's value is a Set, so it equals Set.of(120).
    assertTrue(entries.contains(Map.entry("ann", Set.of(120))));
    // Removing the entry deletes only the matching 120, so ann keeps 40.
    assertTrue(entries.removeAll(List.of(Map.entry("ann", Set.of(120)))));
    assertEquals(Set.of(40), multimap.get("ann"));
    multimap.put("ann", 120);
    // Retaining only cid's entry removes ann's matching 120, which was put back above, and leaves
    // bob and 40 untouched.
    assertTrue(entries.retainAll(List.of(Map.entry("cid", Set.of(300)))));
    assertEquals("{ann=[40], bob=[15], cid=[300]}", multimap.toString());
  }

  @Test
  void filteredLinkedHashMultimapRemovesAKeyThroughItsAsMap() {
    LinkedHashMultimap<String, Integer> multimap = LinkedHashMultimap.create();
    multimap.put("ann", 120);
    multimap.put("ann", 40);
    multimap.put("cid", 300);
    Multimap<String, Integer> filtered = Multimaps.filterEntries(multimap, e -> e.getValue() >= 50);
    // cid's only value 300 matches, so the whole key goes.
    assertTrue(filtered.keySet().remove("cid"));
    // For ann only 120 matches, so 40 remains and the backing size falls to 1.
    assertTrue(filtered.keySet().remove("ann"));
    assertEquals(List.of(Map.entry("ann", 40)), list(multimap.entries()));
    assertEquals(1, multimap.size());
  }

  @Test
  void filteredMultimapsRemoveThroughTheirEntriesAndAFilteredViewOfOneClears() {
    ListMultimap<String, Integer> multimap = MultimapBuilder.linkedHashKeys().arrayListValues().<String, Integer>build();
    multimap.get("a").addAll(List.of(2, 3));
    multimap.put("b", 4);
    // Clearing the even entries removes 2 and 4, so b drops out.
    Multimaps.filterEntries(multimap, e -> e.getValue() % 2 == 0).entries().clear();
    assertEquals("{a=[3]}", multimap.toString());
    multimap.get("b").addAll(List.of(4, 8));
    multimap.put("c", 5);
    // The nested filters keep values above 3 and below 6. Of a=[3], b=[4, 8] and c=[5], the clear
    // removes 4 and 5, and c drops.
    Multimaps.filterEntries(Multimaps.filterEntries(multimap, e -> e.getValue() > 3), e -> e.getValue() < 6).clear();
    assertEquals("{a=[3], b=[8]}", multimap.toString());
  }

  @Test
  void immutableCopyKeepsOrderAndRejectsChanges() {
    ListMultimap<String, Integer> multimap = MultimapBuilder.linkedHashKeys().arrayListValues().<String, Integer>build();
    multimap.put("b", 1);
    multimap.put("a", 2);
    multimap.put("b", 3);
    ImmutableMultimap<String, Integer> copy = ImmutableMultimap.copyOf(multimap);
    multimap.clear();
    // The copy was taken before clear and groups entries by key in first-key order: b's 1 and 3,
    // then a's 2.
    assertEquals(List.of(Map.entry("b", 1), Map.entry("b", 3), Map.entry("a", 2)), list(copy.entries()));
    // An absent key gives an empty list, not null.
    assertEquals(List.of(), copy.get("z"));
    assertThrows(UnsupportedOperationException.class, () -> copy.put("c", 4));
  }

  @Test
  void linkedHashMultimapEntriesFollowPutOrderAcrossKeys() {
    LinkedHashMultimap<String, Integer> multimap = LinkedHashMultimap.create();
    multimap.put("a", 1);
    multimap.put("b", 2);
    multimap.put("a", 3);
    // The pair (a, 1) is already present, so the put is refused.
    assertFalse(multimap.put("a", 1));
    // Entries follow put order across keys, interleaving a, b, a, unlike the key-grouped order of
    // the builder's list multimaps.
    assertEquals(List.of(Map.entry("a", 1), Map.entry("b", 2), Map.entry("a", 3)), list(multimap.entries()));
    Iterator<Map.Entry<String, Integer>> it = multimap.entries().iterator();
    assertThrows(IllegalStateException.class, it::remove);
    it.next();
    it.next();
    // The iterator is on (b, 2); removing it leaves b with no values, so b drops.
    it.remove();
    assertEquals(List.of(Map.entry("a", 1), Map.entry("a", 3)), list(multimap.entries()));
    assertEquals(Set.of("a"), multimap.keySet());
    assertEquals(List.of(1, 3), list(multimap.get("a")));
  }

  @Test
  void linkedListMultimapKeySetGivesEachKeyOnceInFirstPutOrder() {
    LinkedListMultimap<String, Integer> multimap = LinkedListMultimap.create();
    multimap.put("b", 1);
    multimap.put("a", 2);
    multimap.put("b", 3);
    multimap.put("c", 4);
    Set<String> keys = multimap.keySet();
    // Each key appears once, in the order its first value was put: b, a, c.
    assertEquals(List.of("b", "a", "c"), list(keys));
    assertEquals(3, keys.size());
    assertTrue(keys.contains("a"));
    assertFalse(keys.remove("d"));
    // Removing key b removes both of its values, 1 and 3.
    assertTrue(keys.remove("b"));
    assertEquals(List.of(Map.entry("a", 2), Map.entry("c", 4)), list(multimap.entries()));
    Iterator<String> it = keys.iterator();
    assertThrows(IllegalStateException.class, it::remove);
    it.next();
    // Removes a, the first key left after b's removal.
    it.remove();
    assertEquals(List.of("c"), list(keys));
    assertEquals(List.of(4), multimap.get("c"));
  }

  @Test
  void linkedListMultimapRemovesTheGivenNodeOfEqualOnes() {
    LinkedListMultimap<String, String> multimap = LinkedListMultimap.create();
    multimap.put("k", "v");
    multimap.put("k", "v");
    multimap.put("j", "w");
    multimap.get("k").remove(1);
    multimap.get("k").remove(0);
    // Two equal (k, v) values are removed by index, first the second and then the first; after
    // both, k is gone.
    assertEquals(List.of("j"), list(multimap.keySet()));
  }

  @Test
  void synchronizedMultimapAsMapHandsOutValuesOnItsLock() {
    Multimap<String, Integer> multimap = Multimaps.synchronizedMultimap(MultimapBuilder.linkedHashKeys().arrayListValues().build());
    multimap.put("a", 1);
    multimap.put("b", 2);
    multimap.put("a", 3);
    Map.Entry<String, Collection<Integer>> entry = multimap.asMap().entrySet().iterator().next();
    assertEquals("a", entry.getKey());
    assertTrue(entry.getValue() instanceof List);
    // The value list's lock object is the multimap itself, so writes through it hold the same lock
    // as the multimap's own methods.
    assertEquals(multimap, ((Synchronized.SynchronizedList<Integer>) entry.getValue()).mutex);
    entry.getValue().add(4);
    assertEquals(List.of(1, 3, 4), list(multimap.get("a")));
    List<Collection<Integer>> values = list(multimap.asMap().values());
    // asMap's values come in key order, a then b, and each one is wrapped in the same way.
    assertEquals(List.of(List.of(1, 3, 4), List.of(2)), values);
    assertTrue(values.get(1) instanceof Synchronized.SynchronizedList);
  }

  @Test
  void removingAKeysLastValueDropsTheKey() {
    ListMultimap<String, Integer> multimap = MultimapBuilder.hashKeys().arrayListValues().<String, Integer>build();
    multimap.put("ann", 120);
    multimap.put("bob", 99);
    assertTrue(multimap.remove("ann", 120));
    // After the first remove, ann is absent, so a second remove finds nothing and returns false.
    assertFalse(multimap.remove("ann", 120));
    assertEquals(Map.of("bob", List.of(99)), multimap.asMap());
    assertEquals(List.of(99), list(multimap.values()));
  }

  @Test
  void listIteratorsAndSubListsOfAKeysValuesWriteThrough() {
    ListMultimap<String, Integer> multimap = MultimapBuilder.hashKeys().arrayListValues().<String, Integer>build();
    multimap.put("ann", 120);
    // Adding through a list iterator of an absent key creates the key.
    multimap.get("cid").listIterator().add(300);
    assertEquals(List.of(300), multimap.get("cid"));
    ListIterator<Integer> values = multimap.get("ann").listIterator(0);
    values.next();
    values.remove();
    // A sub-list of an absent key's empty list still writes through: the adds below create dee,
    // and clear drops it again.
    List<Integer> dee = multimap.get("dee").subList(0, 0);
    dee.add(1);
    dee.add(2);
    assertEquals(Map.of("cid", List.of(300), "dee", List.of(1, 2)), multimap.asMap());
    dee.clear();
    assertEquals(Set.of("cid"), multimap.keySet());
  }

  @Test
  void emptyingAKeysValuesThroughAsMapDropsTheKey() {
    ListMultimap<String, Integer> multimap = MultimapBuilder.hashKeys().arrayListValues().<String, Integer>build();
    multimap.put("ann", 120);
    multimap.put("bob", 99);
    multimap.asMap().get("ann").clear();
    assertEquals(Set.of("bob"), multimap.keySet());
    assertEquals(List.of(99), list(multimap.values()));
    // asMap's remove returns the key's removed values.
    assertEquals(List.of(99), multimap.asMap().remove("bob"));
    assertTrue(multimap.isEmpty());
  }

  @Test
  void rangesOfAKeysSortedValuesWriteThrough() {
    SortedSetMultimap<String, Integer> multimap = MultimapBuilder.hashKeys().treeSetValues(Comparator.<Integer>naturalOrder()).<String, Integer>build();
    // Adding through a range view of an absent key creates the key.
    multimap.get("cid").tailSet(0).add(7);
    // 9 lies outside headSet(5)'s range, so the add is refused.
    assertThrows(IllegalArgumentException.class, () -> multimap.get("cid").headSet(5).add(9));
    multimap.put("dee", 3);
    multimap.put("dee", 20);
    // Of dee's {3, 20}, the range 0 to 30 narrowed to below 10 holds only 3.
    SortedSet<Integer> dee = multimap.get("dee").subSet(0, 30).headSet(10);
    assertEquals(Set.of(3), dee);
    assertTrue(dee.remove(3));
    assertEquals(Map.of("cid", Set.of(7), "dee", Set.of(20)), multimap.asMap());
    // Clearing the tail from 10 removes 20, dee's last value, so dee drops.
    multimap.get("dee").tailSet(10).clear();
    assertEquals(Set.of("cid"), multimap.keySet());
  }

  @Test
  void rangesOfAKeysSortedValuesRefuseBadBoundsAsMade() {
    SortedSetMultimap<String, Integer> multimap = MultimapBuilder.hashKeys().treeSetValues(Comparator.<Integer>naturalOrder()).<String, Integer>build();
    multimap.put("bob", 5);
    multimap.put("bob", 7);
    // A range whose lower bound 10 is above its upper bound 5 is refused.
    assertThrows(IllegalArgumentException.class, () -> multimap.get("bob").subSet(10, 5));
    // A sub-range may not reach beyond its parent's range: 20 lies past the outer bound of 10.
    assertThrows(IllegalArgumentException.class, () -> multimap.get("bob").headSet(10).headSet(20));
    assertEquals(Set.of(5), multimap.get("bob").headSet(10).headSet(6));
  }

  @Test
  void anAddThatAKeyWithNoValuesRefusesLeavesNoKey() {
    SortedSetMultimap<String, Integer> multimap = MultimapBuilder.hashKeys().treeSetValues(Comparator.<Integer>naturalOrder()).<String, Integer>build();
    multimap.put("bob", 5);
    // The add fails because 20 lies outside the head range, and cid is not left behind as an empty
    // key.
    assertThrows(IllegalArgumentException.class, () -> multimap.get("cid").headSet(10).add(20));
    assertEquals(Set.of("bob"), multimap.keySet());
    assertEquals(List.of(5), list(multimap.values()));
  }

  @Test
  void anIndexedAddThatChangesNothingOnAKeyWithNoValuesLeavesNoKey() {
    ListMultimap<String, Integer> multimap = MultimapBuilder.hashKeys().arrayListValues().<String, Integer>build();
    multimap.put("ann", 120);
    // Adding an empty list changes nothing and returns false, so cid is never created.
    assertFalse(multimap.get("cid").addAll(0, List.of()));
    // Index 1 is past the end of the empty list, so the add throws and dee is not created.
    assertThrows(IndexOutOfBoundsException.class, () -> multimap.get("dee").add(1, 5));
    assertEquals(Map.of("ann", List.of(120)), multimap.asMap());
    assertEquals(List.of(120), list(multimap.values()));
  }

  @Test
  void linkedHashMultimapAsMapRemoveGivesTheRemovedValues() {
    LinkedHashMultimap<String, Integer> multimap = LinkedHashMultimap.create();
    multimap.put("post1", 1);
    multimap.put("post1", 2);
    // Gives the removed values as a set; a second remove of the same key gives null.
    assertEquals(Set.of(1, 2), multimap.asMap().remove("post1"));
    assertEquals(null, multimap.asMap().remove("post1"));
    assertTrue(multimap.isEmpty());
  }

  @Test
  void linkedListMultimapAsMapRemoveGivesTheRemovedValues() {
    LinkedListMultimap<String, Integer> multimap = LinkedListMultimap.create();
    multimap.put("post1", 1);
    multimap.put("post2", 7);
    multimap.put("post1", 2);
    // The removed list keeps put order, 1 then 2, even though post2's value was put between them.
    assertEquals(List.of(1, 2), multimap.asMap().remove("post1"));
    assertEquals(null, multimap.asMap().remove("post1"));
    assertEquals(Map.of("post2", List.of(7)), multimap.asMap());
  }

  @Test
  void unmodifiableMultimapIteratorsRejectRemove() {
    ListMultimap<String, String> tags = MultimapBuilder.linkedHashKeys().arrayListValues().<String, String>build();
    tags.put("post1", "java");
    tags.put("post2", "sets");
    Multimap<String, String> readOnly = Multimaps.unmodifiableMultimap(tags);
    Iterator<Map.Entry<String, String>> entries = readOnly.entries().iterator();
    entries.next();
    assertThrows(UnsupportedOperationException.class, entries::remove);
    assertThrows(UnsupportedOperationException.class, () -> readOnly.values().remove("sets"));
    // Both refused removes left the backing multimap unchanged.
    assertEquals(Map.of("post1", List.of("java"), "post2", List.of("sets")), tags.asMap());
  }
}
