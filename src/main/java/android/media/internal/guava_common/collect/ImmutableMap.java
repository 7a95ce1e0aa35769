/*
 * Defines the base immutable map. The static factories flatten entries into an alternating key,
 * value array for RegularImmutableMap.create, while subclasses supply get, size and the three
 * views, each built on first request and then kept. Equality, hashing and toString all go through
 * entrySet, and every mutator throws. asMultimap wraps the map in MapViewOfValuesAsSingletonSets,
 * whose entry set reads the delegate lazily through EntrySetView.
 */
package android.media.internal.guava_common.collect;

import java.util.Map;
import java.util.Objects;

/** A map that cannot be changed, iterating in the order its entries were first given. */
public abstract class ImmutableMap<K, V> implements Map<K, V> {
  /**
   * Cached views, null until the matching accessor first runs.
   */
  private ImmutableSet<Entry<K, V>> entrySet;
  private ImmutableSet<K> keySet;
  private ImmutableCollection<V> values;

  ImmutableMap() {}

  protected void $$robo$init() {}

  public static <K, V> ImmutableMap<K, V> of() {
    return RegularImmutableMap.create(new Object[0]);
  }

  public static <K, V> ImmutableMap<K, V> of(K k1, V v1) {
    return RegularImmutableMap.create(new Object[] {k1, v1});
  }

  public static <K, V> ImmutableMap<K, V> of(K k1, V v1, K k2, V v2) {
    return RegularImmutableMap.create(new Object[] {k1, v1, k2, v2});
  }

  public static <K, V> ImmutableMap<K, V> of(K k1, V v1, K k2, V v2, K k3, V v3) {
    return RegularImmutableMap.create(new Object[] {k1, v1, k2, v2, k3, v3});
  }

  @SuppressWarnings("unchecked")
  public static <K, V> ImmutableMap<K, V> copyOf(Map<? extends K, ? extends V> map) {
    // Same short cut as ImmutableList.copyOf: an immutable map that is not a partial view is
    // shared, and a partial view is copied.
    if (map instanceof ImmutableMap && !((ImmutableMap<?, ?>) map).isPartialView()) {
      return (ImmutableMap<K, V>) map;
    }
    // The layout is key, value, key, value in the map's iteration order; e.g. {a=1, b=2} becomes
    // [a, 1, b, 2].
    Object[] alternating = new Object[2 * map.size()];
    int i = 0;
    for (Entry<? extends K, ? extends V> entry : map.entrySet()) {
      alternating[i++] = entry.getKey();
      alternating[i++] = entry.getValue();
    }
    return RegularImmutableMap.create(alternating);
  }

  abstract boolean isPartialView();

  abstract ImmutableSet<Entry<K, V>> createEntrySet();

  abstract ImmutableSet<K> createKeySet();

  abstract ImmutableCollection<V> createValues();

  @Override
  public ImmutableSet<Entry<K, V>> entrySet() {
    // Built once; every later call returns the same set.
    if (entrySet == null) {
      entrySet = createEntrySet();
    }
    return entrySet;
  }

  @Override
  public ImmutableSet<K> keySet() {
    if (keySet == null) {
      keySet = createKeySet();
    }
    return keySet;
  }

  @Override
  public ImmutableCollection<V> values() {
    if (values == null) {
      values = createValues();
    }
    return values;
  }

  /** A multimap view in which each key has its one value. */
  public ImmutableMultimap<K, V> asMultimap() {
    // The double cast passes through a wildcard because the view's values are one-element
    // ImmutableSets, which are handed out where Collection<V> is expected.
    @SuppressWarnings("unchecked")
    ImmutableMap<K, java.util.Collection<V>> sets = (ImmutableMap<K, java.util.Collection<V>>) (ImmutableMap<K, ?>) new MapViewOfValuesAsSingletonSets<>(this);
    return new ImmutableMultimap<>(sets);
  }

  @Override
  public boolean isEmpty() {
    return size() == 0;
  }

  @Override
  public boolean containsKey(Object key) {
    // Relies on get returning null only for keys that are absent.
    return get(key) != null;
  }

  @Override
  public boolean containsValue(Object value) {
    return values().contains(value);
  }

  @Override
  public final V put(K k, V v) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final V remove(Object o) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final void putAll(Map<? extends K, ? extends V> map) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final void clear() {
    throw new UnsupportedOperationException();
  }

  @Override
  public boolean equals(Object object) {
    // Compares entry sets, so any Map holding the same key-value pairs is equal, whatever its
    // order or class.
    return object == this || (object instanceof Map && entrySet().equals(((Map<?, ?>) object).entrySet()));
  }

  @Override
  public int hashCode() {
    return entrySet().hashCode();
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder("{");
    for (Entry<K, V> entry : entrySet()) {
      // sb.length() > 1 becomes true once an entry follows the opening brace, so no separator
      // comes before the first entry; e.g. {a=1, b=2}.
      sb.append(sb.length() > 1 ? ", " : "").append(entry.getKey()).append('=').append(entry.getValue());
    }
    return sb.append('}').toString();
  }

  static void checkEntryNotNull(Object key, Object value) {
    // The key is checked before the value, so an entry with both null reports the key.
    Objects.requireNonNull(key, "null key");
    Objects.requireNonNull(value, "null value");
  }

  /** This map seen with each value as a one-element set. */
  static final class MapViewOfValuesAsSingletonSets<K, V> extends ImmutableMap<K, ImmutableSet<V>> {
    /**
     * Backing map; every answer the view gives comes from it.
     */
    final ImmutableMap<K, V> delegate;

    MapViewOfValuesAsSingletonSets(ImmutableMap<K, V> delegate) {
      this.delegate = delegate;
    }

    @Override
    public int size() {
      return delegate.size();
    }

    @Override
    public ImmutableSet<V> get(Object key) {
      // Builds a new one-element set on each call; an absent key gives null, as Map.get does.
      V outerValue = delegate.get(key);
      return outerValue == null ? null : ImmutableSet.of(outerValue);
    }

    @Override
    boolean isPartialView() {
      return delegate.isPartialView();
    }

    @Override
    ImmutableSet<K> createKeySet() {
      // The view shares the delegate's key set directly.
      return delegate.keySet();
    }

    @Override
    ImmutableCollection<ImmutableSet<V>> createValues() {
      // Reads each entry's value through the entry-set iterator in order and copies them into a
      // list; values() caches the result.
      return ImmutableList.copyOf(entrySet().stream().map(Entry::getValue).toList());
    }

    @Override
    ImmutableSet<Entry<K, ImmutableSet<V>>> createEntrySet() {
      return new EntrySetView<>(this);
    }
  }

  private static final class EntrySetView<K, V> extends ImmutableMapEntrySet<K, ImmutableSet<V>> {
    /**
     * The map this set describes; size and contains reach it through map().
     */
    private final MapViewOfValuesAsSingletonSets<K, V> map;

    EntrySetView(MapViewOfValuesAsSingletonSets<K, V> map) {
      this.map = map;
    }

    @Override
    ImmutableMap<K, ImmutableSet<V>> map() {
      return map;
    }

    @Override
    public UnmodifiableIterator<Entry<K, ImmutableSet<V>>> iterator() {
      // Each call starts a new pass over the delegate's entries.
      return new ImmutableMap$MapViewOfValuesAsSingletonSets$1<>(map);
    }
  }
}
