/*
 * Provides factory methods and view classes over maps. Most views hold a backing map or set plus a
 * function or predicate and answer every call through it, so they copy nothing and show later
 * changes. The nested KeySet, Values and EntrySet classes answer through whatever map they are
 * given. Filtered views test the predicate on reads and on put, transformed views apply their
 * function on each read, and DescendingMap sends each navigable call to the opposite call on
 * forward().
 */
package android.media.internal.guava_common.collect;

import static android.media.internal.guava_common.base.Preconditions.checkArgument;
import static android.media.internal.guava_common.base.Preconditions.checkNotNull;

import android.media.internal.guava_common.base.Function;
import android.media.internal.guava_common.base.Predicate;

import java.util.AbstractCollection;
import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.NavigableMap;
import java.util.NavigableSet;
import java.util.Objects;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;

/** Static methods that make maps, map views and entries. */
public final class Maps {
  private Maps() {}

  /** An entry that cannot be changed. */
  public static <K, V> Map.Entry<K, V> immutableEntry(K key, V value) {
    return new ImmutableEntry<>(key, value);
  }

  /** map.get(key), or null where map rejects the key's type or null. */
  static <V> V safeGet(Map<?, V> map, Object key) {
    try {
      // Map.get may throw ClassCastException or NullPointerException for a key of the wrong type
      // or a null key; both count as absent here.
      return map.get(key);
    } catch (ClassCastException | NullPointerException e) {
      return null;
    }
  }

  static boolean safeContainsKey(Map<?, ?> map, Object key) {
    try {
      // Same handling as safeGet: a rejected key gives false.
      return map.containsKey(key);
    } catch (ClassCastException | NullPointerException e) {
      return false;
    }
  }

  static <V> V safeRemove(Map<?, V> map, Object key) {
    try {
      // A rejected key gives null, as if nothing had been removed.
      return map.remove(key);
    } catch (ClassCastException | NullPointerException e) {
      return null;
    }
  }

  public static <K, V> HashMap<K, V> newHashMap() {
    return new HashMap<>();
  }

  public static <K, V> LinkedHashMap<K, V> newLinkedHashMap() {
    return new LinkedHashMap<>();
  }

  /** Each element of list mapped to its position. */
  static <E> ImmutableMap<E, Integer> indexMap(Collection<E> list) {
    // Holds keys and values in turn, two slots per element; for [x, y] it fills x, 0, y, 1.
    Object[] alternating = new Object[2 * list.size()];
    int i = 0;
    for (E e : list) {
      alternating[2 * i] = e;
      // i++ stores the current index and only then advances, so the key at 2 * i and its stored
      // index match.
      alternating[2 * i + 1] = i++;
    }
    return RegularImmutableMap.create(alternating);
  }

  @SuppressWarnings("unchecked")
  static <K> Function<Map.Entry<K, ?>, K> keyFunction() {
    return entry -> entry.getKey();
  }

  @SuppressWarnings("unchecked")
  static <V> Function<Map.Entry<?, V>, V> valueFunction() {
    return entry -> entry.getValue();
  }

  static <K> Predicate<Map.Entry<K, ?>> keyPredicateOnEntries(Predicate<? super K> keyPredicate) {
    // Lifts a key predicate to entries by testing only the entry's key.
    return entry -> keyPredicate.apply(entry.getKey());
  }

  static <V> Predicate<Map.Entry<?, V>> valuePredicateOnEntries(Predicate<? super V> valuePredicate) {
    return entry -> valuePredicate.apply(entry.getValue());
  }

  /** A view of set as the keys of a map, each key's value computed by function on each read. */
  public static <K, V> Map<K, V> asMap(Set<K> set, Function<? super K, V> function) {
    return new AsMapView<>(set, function);
  }

  static <K, V> Iterator<Map.Entry<K, V>> asMapEntryIterator(Set<K> set, Function<? super K, V> function) {
    // Each key's value is computed only when the iterator reaches that key.
    return Iterators.transform(set.iterator(), key -> immutableEntry(key, function.apply(key)));
  }

  /** Computes a value from a key and its old value. */
  public interface EntryTransformer<K, V1, V2> {
    V2 transformEntry(K key, V1 value);
  }

  /** A view of fromMap whose values are function applied to fromMap's, computed on each read. */
  public static <K, V1, V2> Map<K, V2> transformValues(Map<K, V1> fromMap, Function<? super V1, V2> function) {
    checkNotNull(function);
    // Wraps function as an entry transformer that ignores the key.
    return transformEntries(fromMap, (key, value) -> function.apply(value));
  }

  /** A view of fromMap whose values are transformer applied to each entry, computed on each read. */
  public static <K, V1, V2> Map<K, V2> transformEntries(Map<K, V1> fromMap, EntryTransformer<? super K, ? super V1, V2> transformer) {
    return new TransformedEntriesMap<>(fromMap, transformer);
  }

  static <V2, K, V1> Map.Entry<K, V2> transformEntry(EntryTransformer<? super K, ? super V1, V2> transformer, Map.Entry<K, V1> entry) {
    checkNotNull(transformer);
    checkNotNull(entry);
    // The result is a new immutable entry, so the source entry is never changed through it.
    return immutableEntry(entry.getKey(), transformer.transformEntry(entry.getKey(), entry.getValue()));
  }

  @SuppressWarnings("unchecked")
  static <K, V1, V2> Function<Map.Entry<K, V1>, Map.Entry<K, V2>> asEntryToEntryFunction(EntryTransformer<? super K, ? super V1, V2> transformer) {
    return new Maps$13(checkNotNull(transformer));
  }

  /** A live view of the entries of unfiltered that satisfy entryPredicate. */
  public static <K, V> Map<K, V> filterEntries(Map<K, V> unfiltered, Predicate<? super Map.Entry<K, V>> entryPredicate) {
    // Both arguments are checked for null here, before the view exists.
    return new FilteredEntryMap<>(checkNotNull(unfiltered), checkNotNull(entryPredicate));
  }

  /** A live view of the entries of unfiltered that satisfy entryPredicate, in key order. */
  public static <K, V> NavigableMap<K, V> filterEntries(NavigableMap<K, V> unfiltered, Predicate<? super Map.Entry<K, V>> entryPredicate) {
    return new FilteredEntryNavigableMap<>(checkNotNull(unfiltered), checkNotNull(entryPredicate));
  }

  /** The entry set of the map that map() gives, answering through that map. */
  abstract static class EntrySet<K, V> extends Sets.ImprovedAbstractSet<Map.Entry<K, V>> {
    abstract Map<K, V> map();

    @Override
    public int size() {
      // Each query asks map() afresh, so the set follows the map's current contents.
      return map().size();
    }

    @Override
    public void clear() {
      map().clear();
    }

    @Override
    public boolean contains(Object o) {
      if (o instanceof Map.Entry) {
        Map.Entry<?, ?> entry = (Map.Entry<?, ?>) o;
        Object key = entry.getKey();
        V value = map().get(key);
        // get alone cannot tell an absent key from one mapped to null, so a null value also needs
        // containsKey; with {a=null}, the entry (a, null) is contained and (b, null) is not.
        return Objects.equals(value, entry.getValue()) && (value != null || map().containsKey(key));
      }
      return false;
    }

    @Override
    public boolean isEmpty() {
      return map().isEmpty();
    }

    @Override
    public boolean remove(Object o) {
      if (contains(o) && o instanceof Map.Entry) {
        // Removes by key only after contains has matched both key and value, so an entry with the
        // right key but another value leaves the map unchanged.
        return map().keySet().remove(((Map.Entry<?, ?>) o).getKey());
      }
      return false;
    }
  }

  /**
   * The key set of a map, answering through that map. Not generic, so that a raw subclass can
   * override removeAll(Collection<?>).
   */
  static class KeySet extends Sets.ImprovedAbstractSet<Object> {
    final Map<Object, Object> map;

    @SuppressWarnings("unchecked")
    KeySet(Map<?, ?> map) {
      this.map = (Map<Object, Object>) checkNotNull(map);
    }

    KeySet() {
      this.map = null;
    }

    Map<Object, Object> map() {
      return map;
    }

    @Override
    public Iterator<Object> iterator() {
      // Keys follow the order of the map's entry set.
      return Iterators.transform(map().entrySet().iterator(), Map.Entry::getKey);
    }

    @Override
    public int size() {
      return map().size();
    }

    @Override
    public boolean contains(Object o) {
      return map().containsKey(o);
    }

    @Override
    public boolean remove(Object o) {
      // contains is checked first because map.remove gives null both for an absent key and for one
      // mapped to null, so its result cannot give the boolean.
      if (contains(o)) {
        map().remove(o);
        return true;
      }
      return false;
    }

    @Override
    public void clear() {
      map().clear();
    }
  }

  /** The key set of a navigable map, in key order. */
  static class NavigableKeySet extends KeySet implements NavigableSet<Object> {
    NavigableKeySet(NavigableMap<?, ?> map) {
      super(map);
    }

    NavigableKeySet() {}

    NavigableMap<Object, Object> navigableMap() {
      // The cast holds for maps given through the NavigableMap constructor.
      return (NavigableMap<Object, Object>) map;
    }

    @Override
    public Comparator<? super Object> comparator() {
      // The keys share the map's comparator, which is null when the map uses natural order.
      return navigableMap().comparator();
    }

    @Override
    public Object first() {
      return navigableMap().firstKey();
    }

    @Override
    public Object last() {
      return navigableMap().lastKey();
    }

    @Override
    public Object lower(Object e) {
      return navigableMap().lowerKey(e);
    }

    @Override
    public Object floor(Object e) {
      return navigableMap().floorKey(e);
    }

    @Override
    public Object ceiling(Object e) {
      return navigableMap().ceilingKey(e);
    }

    @Override
    public Object higher(Object e) {
      return navigableMap().higherKey(e);
    }

    @Override
    public Object pollFirst() {
      // An empty map gives a null entry, which becomes a null key here.
      Map.Entry<Object, Object> entry = navigableMap().pollFirstEntry();
      return entry == null ? null : entry.getKey();
    }

    @Override
    public Object pollLast() {
      Map.Entry<Object, Object> entry = navigableMap().pollLastEntry();
      return entry == null ? null : entry.getKey();
    }

    @Override
    public NavigableSet<Object> descendingSet() {
      // The descending key set comes straight from the map, so it stays in step with it.
      return navigableMap().descendingKeySet();
    }

    @Override
    public Iterator<Object> descendingIterator() {
      return descendingSet().iterator();
    }

    @Override
    public NavigableSet<Object> subSet(Object fromElement, boolean fromInclusive, Object toElement, boolean toInclusive) {
      // Each range is taken on the map and its key set returned, so the result stays live.
      return navigableMap().subMap(fromElement, fromInclusive, toElement, toInclusive).navigableKeySet();
    }

    @Override
    public SortedSet<Object> subSet(Object fromElement, Object toElement) {
      // Uses SortedSet's half-open range: fromElement included, toElement excluded.
      return subSet(fromElement, true, toElement, false);
    }

    @Override
    public NavigableSet<Object> headSet(Object toElement, boolean inclusive) {
      return navigableMap().headMap(toElement, inclusive).navigableKeySet();
    }

    @Override
    public SortedSet<Object> headSet(Object toElement) {
      // Excludes toElement, as the one-argument headSet requires.
      return headSet(toElement, false);
    }

    @Override
    public NavigableSet<Object> tailSet(Object fromElement, boolean inclusive) {
      return navigableMap().tailMap(fromElement, inclusive).navigableKeySet();
    }

    @Override
    public SortedSet<Object> tailSet(Object fromElement) {
      // Includes fromElement, as the one-argument tailSet requires.
      return tailSet(fromElement, true);
    }
  }

  /** The values of a map, answering through that map; not generic, as KeySet. */
  static class Values extends AbstractCollection<Object> {
    final Map<Object, Object> map;

    @SuppressWarnings("unchecked")
    Values(Map<?, ?> map) {
      this.map = (Map<Object, Object>) checkNotNull(map);
    }

    Values() {
      this.map = null;
    }

    protected void $$robo$init() {}

    @Override
    public Iterator<Object> iterator() {
      // Values follow the order of the map's entry set.
      return Iterators.transform(map.entrySet().iterator(), Map.Entry::getValue);
    }

    @Override
    public int size() {
      return map.size();
    }

    @Override
    public boolean contains(Object o) {
      // containsValue may scan every entry of the map.
      return map.containsValue(o);
    }

    @Override
    public void clear() {
      map.clear();
    }
  }

  /** A map whose entry set is read from entryIterator. */
  abstract static class IteratorBasedAbstractMap<K, V> extends AbstractMap<K, V> {
    @Override
    public abstract int size();

    /**
     * Subclasses supply their entries here; entrySet and clear are built on it.
     */
    abstract Iterator<Map.Entry<K, V>> entryIterator();

    @Override
    @SuppressWarnings("unchecked")
    public Set<Map.Entry<K, V>> entrySet() {
      return new Maps$IteratorBasedAbstractMap$1(this);
    }

    @Override
    public void clear() {
      Iterators.clear(entryIterator());
    }
  }

  static class TransformedEntriesMap<K, V1, V2> extends IteratorBasedAbstractMap<K, V2> {
    final Map<K, V1> fromMap;
    final EntryTransformer<? super K, ? super V1, V2> transformer;

    TransformedEntriesMap(Map<K, V1> fromMap, EntryTransformer<? super K, ? super V1, V2> transformer) {
      this.fromMap = checkNotNull(fromMap);
      this.transformer = checkNotNull(transformer);
    }

    @Override
    public int size() {
      return fromMap.size();
    }

    @Override
    public boolean containsKey(Object key) {
      return fromMap.containsKey(key);
    }

    @Override
    @SuppressWarnings("unchecked")
    public V2 get(Object key) {
      V1 value = fromMap.get(key);
      // As in EntrySet.contains, a key mapped to null still reaches transformer with a null value,
      // while an absent key gives null without calling it.
      return (value != null || fromMap.containsKey(key))
          ? transformer.transformEntry((K) key, value)
          : null;
    }

    @Override
    public V2 remove(Object key) {
      // containsKey is checked before removing, so an absent key gives null without calling
      // transformer, while a key mapped to null still calls it.
      return fromMap.containsKey(key) ? transformer.transformEntry((K) key, fromMap.remove(key)) : null;
    }

    @Override
    public void clear() {
      fromMap.clear();
    }

    @Override
    public Set<K> keySet() {
      // The backing map's own key set, so removing a key from it removes the entry.
      return fromMap.keySet();
    }

    @Override
    Iterator<Map.Entry<K, V2>> entryIterator() {
      // Each entry is transformed only when the iterator reaches it.
      return Iterators.transform(fromMap.entrySet().iterator(), Maps.<K, V1, V2>asEntryToEntryFunction(transformer));
    }
  }

  /** A map view of a set whose values function computes. */
  static class AsMapView<K, V> extends AbstractMap<K, V> {
    private final Set<K> set;
    final Function<? super K, V> function;

    AsMapView(Set<K> set, Function<? super K, V> function) {
      this.set = checkNotNull(set);
      this.function = checkNotNull(function);
    }

    Set<K> backingSet() {
      return set;
    }

    @Override
    public int size() {
      return set.size();
    }

    @Override
    public void clear() {
      set.clear();
    }

    @Override
    public boolean containsKey(Object key) {
      return set.contains(key);
    }

    @Override
    @SuppressWarnings("unchecked")
    public V get(Object key) {
      // function runs only for keys in the set and runs again on every call; nothing is cached.
      return Collections2.safeContains(set, key) ? function.apply((K) key) : null;
    }

    @Override
    public V remove(Object key) {
      // The value is computed from the key after the key has already left the set.
      return set.remove(key) ? function.apply((K) key) : null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Set<Map.Entry<K, V>> entrySet() {
      return new Maps$AsMapView$1EntrySetImpl(this);
    }
  }
  /** A navigable map in the reverse order of forward(). */
  abstract static class DescendingMap<K, V> extends AbstractMap<K, V> implements NavigableMap<K, V> {
    abstract NavigableMap<K, V> forward();

    abstract Iterator<Map.Entry<K, V>> entryIterator();

    @Override
    @SuppressWarnings("unchecked")
    public Comparator<? super K> comparator() {
      Comparator<? super K> forwardCmp = forward().comparator();
      // With no forward comparator the forward order is natural, so the descending order is
      // natural order reversed.
      return forwardCmp == null
          ? (Comparator<? super K>) Comparator.reverseOrder()
          : forwardCmp.reversed();
    }

    @Override
    public int size() {
      return forward().size();
    }

    @Override
    public V get(Object key) {
      return forward().get(key);
    }

    @Override
    public boolean containsKey(Object key) {
      return forward().containsKey(key);
    }

    @Override
    public V remove(Object key) {
      return forward().remove(key);
    }

    @Override
    public void clear() {
      forward().clear();
    }

    @Override
    @SuppressWarnings("unchecked")
    public Set<Map.Entry<K, V>> entrySet() {
      return new Maps$DescendingMap$1EntrySetImpl(this);
    }

    @Override
    public K firstKey() {
      // The first key going down is the last going forward; the navigation calls below swap the
      // same way, lower with higher and floor with ceiling.
      return forward().lastKey();
    }

    @Override
    public K lastKey() {
      return forward().firstKey();
    }

    @Override
    public Map.Entry<K, V> lowerEntry(K key) {
      // A key lower in descending order is higher in forward order.
      return forward().higherEntry(key);
    }

    @Override
    public K lowerKey(K key) {
      return forward().higherKey(key);
    }

    @Override
    public Map.Entry<K, V> floorEntry(K key) {
      return forward().ceilingEntry(key);
    }

    @Override
    public K floorKey(K key) {
      return forward().ceilingKey(key);
    }

    @Override
    public Map.Entry<K, V> ceilingEntry(K key) {
      return forward().floorEntry(key);
    }

    @Override
    public K ceilingKey(K key) {
      return forward().floorKey(key);
    }

    @Override
    public Map.Entry<K, V> higherEntry(K key) {
      return forward().lowerEntry(key);
    }

    @Override
    public K higherKey(K key) {
      return forward().lowerKey(key);
    }

    @Override
    public Map.Entry<K, V> firstEntry() {
      return forward().lastEntry();
    }

    @Override
    public Map.Entry<K, V> lastEntry() {
      return forward().firstEntry();
    }

    @Override
    public Map.Entry<K, V> pollFirstEntry() {
      // Polling first going down removes the forward map's last entry.
      return forward().pollLastEntry();
    }

    @Override
    public Map.Entry<K, V> pollLastEntry() {
      return forward().pollFirstEntry();
    }

    @Override
    public NavigableMap<K, V> descendingMap() {
      return forward();
    }

    @Override
    @SuppressWarnings("unchecked")
    public NavigableSet<K> navigableKeySet() {
      // Wraps this map rather than forward(), so the key set runs in descending order.
      return (NavigableSet<K>) (NavigableSet<?>) new NavigableKeySet(this);
    }

    @Override
    public NavigableSet<K> descendingKeySet() {
      return forward().navigableKeySet();
    }

    @Override
    public Set<K> keySet() {
      return navigableKeySet();
    }

    @Override
    public NavigableMap<K, V> subMap(K fromKey, boolean fromInclusive, K toKey, boolean toInclusive) {
      // Bounds swap because the forward range runs the other way; with descending keys 9 to 1,
      // subMap(8, true, 3, true) takes forward subMap(3, true, 8, true) and reverses it.
      return forward().subMap(toKey, toInclusive, fromKey, fromInclusive).descendingMap();
    }

    @Override
    public SortedMap<K, V> subMap(K fromKey, K toKey) {
      return subMap(fromKey, true, toKey, false);
    }

    @Override
    public NavigableMap<K, V> headMap(K toKey, boolean inclusive) {
      // A descending head holds the keys greater than toKey going forward; with descending keys 5,
      // 4, 3, 2, 1, headMap(3, false) gives 5, 4, the forward tailMap(3, false) reversed.
      return forward().tailMap(toKey, inclusive).descendingMap();
    }

    @Override
    public SortedMap<K, V> headMap(K toKey) {
      return headMap(toKey, false);
    }

    @Override
    public NavigableMap<K, V> tailMap(K fromKey, boolean inclusive) {
      // Likewise a descending tail is a forward head, reversed.
      return forward().headMap(fromKey, inclusive).descendingMap();
    }

    @Override
    public SortedMap<K, V> tailMap(K fromKey) {
      return tailMap(fromKey, true);
    }
  }

  /** The entries of unfiltered that satisfy predicate; put checks each new entry. */
  static class FilteredEntryMap<K, V> extends AbstractMap<K, V> {
    final Map<K, V> unfiltered;
    final Predicate<? super Map.Entry<K, V>> predicate;

    FilteredEntryMap(Map<K, V> unfiltered, Predicate<? super Map.Entry<K, V>> predicate) {
      this.unfiltered = unfiltered;
      this.predicate = predicate;
    }

    /**
     * predicate takes entries, so the pair is wrapped in an immutable entry; the cast is
     * unchecked, and the key may be of any type.
     */
    boolean apply(Object key, V value) {
      @SuppressWarnings("unchecked")
      K k = (K) key;
      return predicate.apply(immutableEntry(k, value));
    }

    @Override
    public V put(K key, V value) {
      // An entry the predicate refuses is rejected with an exception before the backing map is
      // touched, so the view never gains entries it would hide.
      checkArgument(apply(key, value));
      return unfiltered.put(key, value);
    }

    @Override
    public boolean containsKey(Object key) {
      // A key counts only while its current entry passes the predicate.
      return unfiltered.containsKey(key) && apply(key, unfiltered.get(key));
    }

    @Override
    public V get(Object key) {
      V value = unfiltered.get(key);
      // A null value gives null without consulting the predicate.
      return (value != null && apply(key, value)) ? value : null;
    }

    @Override
    public V remove(Object key) {
      // Removes only entries the view shows; a key whose entry fails the predicate stays in the
      // backing map.
      return containsKey(key) ? unfiltered.remove(key) : null;
    }

    @Override
    public void clear() {
      // Only entries the predicate accepts are cleared; all others stay in the backing map.
      unfiltered.entrySet().removeIf(predicate::apply);
    }

    @Override
    public Set<Map.Entry<K, V>> entrySet() {
      return new EntrySet<>(this);
    }

    static <K, V> boolean removeAllKeys(Map<K, V> map, Predicate<? super Map.Entry<K, V>> entryPredicate, Collection<?> keyCollection) {
      // Removes, through the entry iterator, each entry that passes entryPredicate and whose key
      // is in keyCollection; true when any went.
      boolean result = false;
      for (Iterator<Map.Entry<K, V>> it = map.entrySet().iterator(); it.hasNext(); ) {
        Map.Entry<K, V> entry = it.next();
        if (entryPredicate.apply(entry) && keyCollection.contains(entry.getKey())) {
          it.remove();
          result = true;
        }
      }
      return result;
    }

    static <K, V> boolean retainAllKeys(Map<K, V> map, Predicate<? super Map.Entry<K, V>> entryPredicate, Collection<?> keyCollection) {
      // The reverse test: entries that pass entryPredicate and whose key is not in keyCollection
      // are removed, and entries the predicate rejects stay either way.
      boolean result = false;
      for (Iterator<Map.Entry<K, V>> it = map.entrySet().iterator(); it.hasNext(); ) {
        Map.Entry<K, V> entry = it.next();
        if (entryPredicate.apply(entry) && !keyCollection.contains(entry.getKey())) {
          it.remove();
          result = true;
        }
      }
      return result;
    }

    /** The filtered entries; setValue on one checks the predicate. */
    static class EntrySet<K, V> extends AbstractSet<Map.Entry<K, V>> {
      final FilteredEntryMap<K, V> this$0;

      EntrySet(FilteredEntryMap<K, V> map) {
        this.this$0 = map;
      }

      @Override
      @SuppressWarnings("unchecked")
      public Iterator<Map.Entry<K, V>> iterator() {
        // Filters the backing entries by predicate, then hands the filtered iterator to the
        // wrapping iterator above.
        return new Maps$FilteredEntryMap$EntrySet$1<>(this, Iterators.removableFilter(this$0.unfiltered.entrySet().iterator(), this$0.predicate));
      }

      @Override
      public int size() {
        // Counts by walking the whole filtered iterator, so each call takes time linear in the
        // backing map's size.
        return Iterators.size(iterator());
      }
    }
  }

  /** The entries of a navigable map that satisfy entryPredicate, in key order. */
  static class FilteredEntryNavigableMap<K, V> extends AbstractNavigableMap<K, V> {
    final NavigableMap<K, V> unfiltered;
    final Predicate<? super Map.Entry<K, V>> entryPredicate;
    private final Map<K, V> filteredDelegate;

    FilteredEntryNavigableMap(NavigableMap<K, V> unfiltered, Predicate<? super Map.Entry<K, V>> entryPredicate) {
      this.unfiltered = unfiltered;
      this.entryPredicate = entryPredicate;
      // Single-key operations go through a FilteredEntryMap over the same backing map and
      // predicate, so they follow its rules.
      this.filteredDelegate = new FilteredEntryMap<>(unfiltered, entryPredicate);
    }

    @Override
    public Comparator<? super K> comparator() {
      return unfiltered.comparator();
    }

    @Override
    @SuppressWarnings("unchecked")
    public NavigableSet<K> navigableKeySet() {
      return (NavigableSet<K>) (NavigableSet<?>) new Maps$FilteredEntryNavigableMap$1(this, this);
    }

    @Override
    Iterator<Map.Entry<K, V>> entryIterator() {
      // Walks the backing map's entries in key order, filtered by entryPredicate.
      return Iterators.removableFilter(unfiltered.entrySet().iterator(), entryPredicate);
    }

    @Override
    Iterator<Map.Entry<K, V>> descendingEntryIterator() {
      // Walks the backing map's descending view, filtered by the same predicate.
      return Iterators.removableFilter(unfiltered.descendingMap().entrySet().iterator(), entryPredicate);
    }

    @Override
    public int size() {
      return filteredDelegate.size();
    }

    @Override
    public boolean containsKey(Object key) {
      return filteredDelegate.containsKey(key);
    }

    @Override
    public V get(Object key) {
      return filteredDelegate.get(key);
    }

    @Override
    public V put(K key, V value) {
      return filteredDelegate.put(key, value);
    }

    @Override
    public V remove(Object key) {
      return filteredDelegate.remove(key);
    }

    @Override
    public void clear() {
      filteredDelegate.clear();
    }

    @Override
    public NavigableMap<K, V> subMap(K fromKey, boolean fromInclusive, K toKey, boolean toInclusive) {
      // Narrows the backing map first and filters the result again, giving another filtered
      // navigable view; headMap and tailMap below do the same.
      return filterEntries(unfiltered.subMap(fromKey, fromInclusive, toKey, toInclusive), entryPredicate);
    }

    @Override
    public NavigableMap<K, V> headMap(K toKey, boolean inclusive) {
      return filterEntries(unfiltered.headMap(toKey, inclusive), entryPredicate);
    }

    @Override
    public NavigableMap<K, V> tailMap(K fromKey, boolean inclusive) {
      return filterEntries(unfiltered.tailMap(fromKey, inclusive), entryPredicate);
    }
  }
}
