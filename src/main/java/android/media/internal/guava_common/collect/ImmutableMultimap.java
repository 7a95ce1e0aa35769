package android.media.internal.guava_common.collect;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A multimap that cannot be changed: each key maps to the values put for it, in order. */
public class ImmutableMultimap<K, V> {
  private final Map<K, ImmutableList<V>> map;

  private ImmutableMultimap(Map<K, ImmutableList<V>> map) {
    this.map = map;
  }

  public static <K, V> Builder<K, V> builder() {
    return new Builder<>();
  }

  /** The values of key, an empty list where it has none. */
  public ImmutableCollection<V> get(K key) {
    ImmutableList<V> values = map.get(key);
    return values == null ? ImmutableList.<V>of() : values;
  }

  /** Collects entries for an ImmutableMultimap. */
  public static class Builder<K, V> {
    private final Map<K, List<V>> map = new LinkedHashMap<>();

    public Builder<K, V> put(K key, V value) {
      map.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
      return this;
    }

    public ImmutableMultimap<K, V> build() {
      Map<K, ImmutableList<V>> copy = new LinkedHashMap<>();
      map.forEach((key, values) -> copy.put(key, ImmutableList.copyOf(values)));
      return new ImmutableMultimap<>(copy);
    }
  }
}
