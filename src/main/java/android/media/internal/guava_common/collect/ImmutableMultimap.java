/*
 * Holds a map from each key to its group of values and answers queries from it. The builder and
 * copyOf gather values per key in a LinkedHashMap, copy each group into an ImmutableList and wrap
 * the result in an ImmutableMap. Entry iteration flattens the groups into one entry per value, and
 * every mutator throws.
 */
package android.media.internal.guava_common.collect;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/** A multimap that cannot be changed, keeping the order of the keys and values it was given. */
public class ImmutableMultimap<K, V> extends AbstractMultimap<K, V> {
  /**
   * Maps each key to its group of values; asMap returns it as is.
   */
  private final ImmutableMap<K, Collection<V>> map;

  ImmutableMultimap(ImmutableMap<K, Collection<V>> map) {
    this.map = map;
  }

  public static <K, V> ImmutableMultimap<K, V> copyOf(Multimap<? extends K, ? extends V> multimap) {
    Map<K, Collection<V>> copy = new LinkedHashMap<>();
    for (Map.Entry<? extends K, ? extends Collection<? extends V>> entry : multimap.asMap().entrySet()) {
      // Each group is copied into an ImmutableList, so later changes to the source do not reach
      // this multimap; a null value in any group throws NullPointerException.
      copy.put(entry.getKey(), ImmutableList.copyOf(entry.getValue()));
    }
    return new ImmutableMultimap<>(ImmutableMap.copyOf(copy));
  }

  public static <K, V> Builder<K, V> builder() {
    return new Builder<>();
  }

  /** Collects keys and values, in the order given, for an ImmutableMultimap. */
  public static class Builder<K, V> {
    private final Map<K, Collection<V>> map = new LinkedHashMap<>();

    public Builder<K, V> put(K key, V value) {
      // Creates a group the first time a key is seen; repeated values under one key are all kept,
      // so put(k, 1) twice gives [1, 1].
      map.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
      return this;
    }

    public ImmutableMultimap<K, V> build() {
      Map<K, Collection<V>> copy = new LinkedHashMap<>();
      // Copies every group, so further put calls on this builder cannot change a multimap that is
      // already built.
      map.forEach((key, values) -> copy.put(key, ImmutableList.copyOf(values)));
      return new ImmutableMultimap<>(ImmutableMap.copyOf(copy));
    }
  }

  @Override
  public Map<K, Collection<V>> asMap() {
    return map;
  }

  @Override
  public Collection<V> get(K key) {
    Collection<V> values = map.get(key);
    // An absent key gives an empty list rather than null.
    return values == null ? ImmutableList.of() : values;
  }

  @Override
  Iterator<Map.Entry<K, V>> entryIterator() {
    // For each key, turns its group's values into immutable entries carrying that key, then chains
    // the groups; e.g. {a=[1, 2]} yields a=1, then a=2.
    return Iterators.concat(Iterators.transform(map.entrySet().iterator(),
        (Map.Entry<K, Collection<V>> entry) -> Iterators.transform(entry.getValue().iterator(), value -> Maps.immutableEntry(entry.getKey(), value))));
  }

  @Override
  public boolean put(K key, V value) {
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
