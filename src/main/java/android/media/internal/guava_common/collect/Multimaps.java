/*
 * Makes multimaps from a caller's map plus a factory that creates each key's value collection, and
 * wraps existing multimaps or maps in views: transformed, filtered, synchronized, unmodifiable, or
 * a plain map read as a multimap. The three Custom classes differ only in the collection type they
 * create and return from get and removeAll. Keys and AsMap answer every call by reading the
 * multimap they hold, so they follow its current contents. The views read through to their backing
 * data rather than copying it, and view methods that cannot be carried back to it throw
 * UnsupportedOperationException.
 */
package android.media.internal.guava_common.collect;

import static android.media.internal.guava_common.base.Preconditions.checkNotNull;

import android.media.internal.guava_common.base.Function;
import android.media.internal.guava_common.base.Predicate;
import android.media.internal.guava_common.base.Supplier;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;

/** Static methods that make multimaps and multimap views. */
public final class Multimaps {
  private Multimaps() {}

  /** A list multimap over map, which must be empty, making each key's list with factory. */
  public static <K, V> ListMultimap<K, V> newListMultimap(Map<K, Collection<V>> map, Supplier<? extends List<V>> factory) {
    return new CustomListMultimap<>(map, factory);
  }

  /** A set multimap over map, which must be empty, making each key's set with factory. */
  public static <K, V> SetMultimap<K, V> newSetMultimap(Map<K, Collection<V>> map, Supplier<? extends Set<V>> factory) {
    return new CustomSetMultimap<>(map, factory);
  }

  /** A sorted set multimap over map, which must be empty, making each key's set with factory. */
  public static <K, V> SortedSetMultimap<K, V> newSortedSetMultimap(Map<K, Collection<V>> map, Supplier<? extends SortedSet<V>> factory) {
    return new CustomSortedSetMultimap<>(map, factory);
  }

  /** A live view of map as a multimap in which each key has its one value. */
  public static <K, V> SetMultimap<K, V> forMap(Map<K, V> map) {
    return new MapMultimap<>(map);
  }

  /** A live view of fromMultimap whose values are transformer applied to each entry. */
  public static <K, V1, V2> Multimap<K, V2> transformEntries(Multimap<K, V1> fromMultimap, Maps.EntryTransformer<? super K, ? super V1, V2> transformer) {
    return new TransformedEntriesMultimap<>(fromMultimap, transformer);
  }

  /** A live view of the entries of unfiltered that satisfy entryPredicate; put checks it. */
  public static <K, V> Multimap<K, V> filterEntries(Multimap<K, V> unfiltered, Predicate<? super Map.Entry<K, V>> entryPredicate) {
    return new FilteredEntryMultimap<>(unfiltered, entryPredicate);
  }

  /** A view of multimap that makes each call while holding one lock, the view itself. */
  public static <K, V> Multimap<K, V> synchronizedMultimap(Multimap<K, V> multimap) {
    return Synchronized.multimap(multimap, null);
  }

  /** A view of delegate that throws on each change. */
  public static <K, V> Multimap<K, V> unmodifiableMultimap(Multimap<K, V> delegate) {
    // A multimap that is already an UnmodifiableMultimap is returned as is, so repeated calls
    // never stack wrappers.
    return delegate instanceof UnmodifiableMultimap ? delegate : new UnmodifiableMultimap<>(delegate);
  }

  /**
   * Keeps the most specific interface it can. SortedSet is tested before Set because every
   * SortedSet is also a Set, and a TreeSet that reached the Set branch would lose its sorted type.
   */
  static <V> Collection<V> unmodifiableValueCollection(Collection<V> collection) {
    if (collection instanceof SortedSet) {
      return Collections.unmodifiableSortedSet((SortedSet<V>) collection);
    } else if (collection instanceof Set) {
      return Collections.unmodifiableSet((Set<V>) collection);
    } else if (collection instanceof List) {
      return Collections.unmodifiableList((List<V>) collection);
    }
    return Collections.unmodifiableCollection(collection);
  }

  private static class CustomListMultimap<K, V> extends AbstractMapBasedMultimap<K, V> implements ListMultimap<K, V> {
    private final Supplier<? extends List<V>> factory;

    CustomListMultimap(Map<K, Collection<V>> map, Supplier<? extends List<V>> factory) {
      super(map);
      this.factory = checkNotNull(factory);
    }

    @Override
    List<V> createCollection() {
      return factory.get();
    }

    @Override
    public List<V> get(K key) {
      // Each call returns a new wrapper bound to key, even when the key has no values yet.
      return new WrappedList(key);
    }

    @Override
    public List<V> removeAll(Object key) {
      // The removed list is not copied; it is wrapped read-only, and it is no longer in the map.
      return (List<V>) unmodifiableValueCollection(getRemoved(key));
    }

    private List<V> getRemoved(Object key) {
      Collection<V> removed = map.remove(key);
      // An absent key gives an empty list. The cast holds only while every value collection in map
      // came from factory, which is why map must start empty.
      return removed == null ? Collections.emptyList() : (List<V>) removed;
    }
  }

  private static class CustomSetMultimap<K, V> extends AbstractMapBasedMultimap<K, V> implements SetMultimap<K, V> {
    private final Supplier<? extends Set<V>> factory;

    CustomSetMultimap(Map<K, Collection<V>> map, Supplier<? extends Set<V>> factory) {
      super(map);
      this.factory = checkNotNull(factory);
    }

    @Override
    Set<V> createCollection() {
      return factory.get();
    }

    @Override
    public Set<V> get(K key) {
      return new WrappedSet(key);
    }

    @Override
    public Set<V> removeAll(Object key) {
      Collection<V> removed = map.remove(key);
      // An absent key gives an empty set; otherwise the removed set itself is returned, read-only.
      return removed == null ? Collections.emptySet() : Collections.unmodifiableSet((Set<V>) removed);
    }
  }

  private static class CustomSortedSetMultimap<K, V> extends AbstractMapBasedMultimap<K, V> implements SortedSetMultimap<K, V> {
    private final Supplier<? extends SortedSet<V>> factory;

    CustomSortedSetMultimap(Map<K, Collection<V>> map, Supplier<? extends SortedSet<V>> factory) {
      super(map);
      this.factory = checkNotNull(factory);
    }

    @Override
    SortedSet<V> createCollection() {
      return factory.get();
    }

    @Override
    public SortedSet<V> get(K key) {
      return new WrappedSortedSet(key);
    }

    @Override
    public SortedSet<V> removeAll(Object key) {
      Collection<V> removed = map.remove(key);
      // An absent key gets a new set from factory rather than a generic empty set, so the result
      // still carries the factory's ordering.
      return Collections.unmodifiableSortedSet(removed == null ? createCollection() : (SortedSet<V>) removed);
    }
  }

  /** The keys of a multimap, each as often as it has values. */
  static class Keys<K, V> extends AbstractMultiset<K> {
    final Multimap<K, V> multimap;

    Keys(Multimap<K, V> multimap) {
      this.multimap = multimap;
    }

    @Override
    @SuppressWarnings("unchecked")
    Iterator<Multiset.Entry<K>> entryIterator() {
      // Walks the asMap entries, one per distinct key, and does not visit every single value.
      return new Multimaps$Keys$1(this, multimap.asMap().entrySet().iterator());
    }

    @Override
    int distinctElements() {
      // The number of distinct keys, which is the size of asMap.
      return multimap.asMap().size();
    }

    @Override
    public int count(Object element) {
      Collection<V> values = multimap.asMap().get(element);
      // A key with values [a, b] counts 2. An absent key has no collection, so its count is 0
      // rather than a failure on null.
      return values == null ? 0 : values.size();
    }

    @Override
    public Set<K> elementSet() {
      return multimap.keySet();
    }

    @Override
    public int size() {
      // The total number of key-value pairs, so a key with three values adds three.
      return multimap.size();
    }
  }

  /** The asMap view of a multimap whose keys and values it reads through the multimap. */
  static final class AsMap<K, V> extends AbstractMap<K, Collection<V>> {
    final Multimap<K, V> multimap;

    AsMap(Multimap<K, V> multimap) {
      this.multimap = checkNotNull(multimap);
    }

    @Override
    public int size() {
      // The number of distinct keys, not the number of values.
      return multimap.keySet().size();
    }

    @Override
    public Set<Map.Entry<K, Collection<V>>> entrySet() {
      return new EntrySet<>(this);
    }

    @Override
    public boolean containsKey(Object key) {
      return multimap.containsKey(key);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Collection<V> get(Object key) {
      // Checks containsKey first so that an absent key gives null, as Map.get does, instead of a
      // collection.
      return containsKey(key) ? multimap.get((K) key) : null;
    }

    @Override
    public Collection<V> remove(Object key) {
      // Returns null for an absent key, as Map.remove does; otherwise it removes and returns all
      // of the key's values.
      return containsKey(key) ? multimap.removeAll(key) : null;
    }

    @Override
    public Set<K> keySet() {
      return multimap.keySet();
    }

    static final class EntrySet<K, V> extends AbstractSet<Map.Entry<K, Collection<V>>> {
      final AsMap<K, V> this$0;

      EntrySet(AsMap<K, V> asMap) {
        this.this$0 = asMap;
      }

      @Override
      public int size() {
        // Reads the size through the map on every call, so it follows later changes to the
        // multimap.
        return this$0.size();
      }

      @Override
      @SuppressWarnings("unchecked")
      public Iterator<Map.Entry<K, Collection<V>>> iterator() {
        // Builds an entry for each key of the multimap's key set, with the value computed by the
        // given function.
        return Maps.asMapEntryIterator(this$0.multimap.keySet(), new Multimaps$AsMap$EntrySet$1(this));
      }
    }
  }

  /** A map seen as a multimap: each key has the one value that the map gives it. */
  static class MapMultimap<K, V> extends AbstractMultimap<K, V> implements SetMultimap<K, V> {
    final Map<K, V> map;

    MapMultimap(Map<K, V> map) {
      this.map = checkNotNull(map);
    }

    @Override
    public int size() {
      // Each key has exactly one value, so the number of pairs equals the map's size.
      return map.size();
    }

    @Override
    public boolean containsKey(Object key) {
      return map.containsKey(key);
    }

    @Override
    public boolean containsEntry(Object key, Object value) {
      // True only when key is present and maps to a value equal to value. Comparing whole entries
      // also handles a key whose value is null.
      return map.entrySet().contains(Maps.immutableEntry(key, value));
    }

    @Override
    @SuppressWarnings("unchecked")
    public Set<V> get(K key) {
      return new Multimaps$MapMultimap$1(this, key);
    }

    @Override
    public boolean put(K key, V value) {
      // Always throws, because adding a second value to a key cannot be stored in a Map.
      throw new UnsupportedOperationException();
    }

    @Override
    public boolean remove(Object key, Object value) {
      // Removes the mapping only when key currently maps to value; a key mapped to anything else
      // stays.
      return map.entrySet().remove(Maps.immutableEntry(key, value));
    }

    @Override
    public Set<V> removeAll(Object key) {
      // The result holds at most one element, so the set starts small.
      Set<V> values = new HashSet<>(2);
      // containsKey comes first because map.remove returns null both for an absent key and for a
      // key mapped to null. An absent key therefore gives an empty set, and a key mapped to null
      // gives {null}.
      if (map.containsKey(key)) {
        values.add(map.remove(key));
      }
      return values;
    }

    @Override
    public void clear() {
      map.clear();
    }

    @Override
    public Set<K> keySet() {
      return map.keySet();
    }

    @Override
    Iterator<Map.Entry<K, V>> entryIterator() {
      // Each map entry is one key-value pair of the multimap.
      return map.entrySet().iterator();
    }

    @Override
    public Map<K, Collection<V>> asMap() {
      // A new AsMap on each call; it reads this multimap, which in turn reads map.
      return new AsMap<>(this);
    }
  }

  static final class TransformedEntriesMultimap<K, V1, V2> extends AbstractMultimap<K, V2> {
    final Multimap<K, V1> fromMultimap;
    final Maps.EntryTransformer<? super K, ? super V1, V2> transformer;

    TransformedEntriesMultimap(Multimap<K, V1> fromMultimap, Maps.EntryTransformer<? super K, ? super V1, V2> transformer) {
      this.fromMultimap = checkNotNull(fromMultimap);
      this.transformer = checkNotNull(transformer);
    }

    Collection<V2> transform(K key, Collection<V1> values) {
      // The function closes over key so that the transformer sees both the key and each value.
      Function<V1, V2> function = value -> transformer.transformEntry(key, value);
      // A List input stays a List view through Lists.transform; any other collection gets a plain
      // transformed collection.
      if (values instanceof List) {
        return Lists.transform((List<V1>) values, function);
      }
      return Collections2.transform(values, function);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Map<K, Collection<V2>> asMap() {
      return Maps.transformEntries(fromMultimap.asMap(), new Multimaps$TransformedEntriesMultimap$1(this));
    }

    @Override
    public Collection<V2> get(K key) {
      return transform(key, fromMultimap.get(key));
    }

    @Override
    public Collection<V2> removeAll(Object key) {
      @SuppressWarnings("unchecked")
      K k = (K) key;
      // The original values are removed from fromMultimap, and what comes back is their
      // transformed view.
      return transform(k, fromMultimap.removeAll(key));
    }

    @Override
    public boolean put(K key, V2 value) {
      // Always throws, because a transformed value cannot be mapped back to an original.
      throw new UnsupportedOperationException();
    }

    @Override
    public boolean remove(Object key, Object value) {
      // Removal goes through the transformed view of the key's values, so value is matched against
      // transformed values.
      return get((K) key).remove(value);
    }

    @Override
    public int size() {
      // The transformation is one value to one value, so the count of pairs does not change.
      return fromMultimap.size();
    }

    @Override
    public Set<K> keySet() {
      return fromMultimap.keySet();
    }

    @Override
    Iterator<Map.Entry<K, V2>> entryIterator() {
      // Each entry is transformed again every time it is iterated; nothing is cached.
      return Iterators.transform(fromMultimap.entries().iterator(), (Map.Entry<K, V1> entry) -> Maps.immutableEntry(entry.getKey(), transformer.transformEntry(entry.getKey(), entry.getValue())));
    }
  }

  static class UnmodifiableMultimap<K, V> extends AbstractMultimap<K, V> {
    final Multimap<K, V> delegate;

    UnmodifiableMultimap(Multimap<K, V> delegate) {
      this.delegate = checkNotNull(delegate);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Map<K, Collection<V>> asMap() {
      // Wraps every value collection and then the map itself, so neither a key's values nor the
      // map's keys can be changed through this view.
      return Collections.unmodifiableMap(Maps.transformValues(delegate.asMap(), new Multimaps$UnmodifiableMultimap$1(this)));
    }

    @Override
    public Collection<V> get(K key) {
      return unmodifiableValueCollection(delegate.get(key));
    }

    @Override
    public int size() {
      return delegate.size();
    }

    @Override
    public Set<K> keySet() {
      // Read-only wrapper over the delegate's live key set.
      return Collections.unmodifiableSet(delegate.keySet());
    }

    @Override
    Iterator<Map.Entry<K, V>> entryIterator() {
      // Copies each pair into an immutable entry so setValue cannot reach the delegate, and the
      // unmodifiable iterator blocks remove.
      return Iterators.unmodifiableIterator(Iterators.transform(delegate.entries().iterator(), (Map.Entry<K, V> entry) -> Maps.immutableEntry(entry.getKey(), entry.getValue())));
    }

    @Override
    public boolean put(K key, V value) {
      // put, remove, removeAll and clear all always throw; changes can still be made through the
      // delegate and show up in this view.
      throw new UnsupportedOperationException();
    }

    @Override
    public boolean remove(Object key, Object value) {
      throw new UnsupportedOperationException();
    }

    @Override
    public Collection<V> removeAll(Object key) {
      throw new UnsupportedOperationException();
    }

    @Override
    public void clear() {
      throw new UnsupportedOperationException();
    }
  }
}
