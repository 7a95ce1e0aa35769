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

/** Static methods that make maps, map views and entries. */
public final class Maps {
  private Maps() {}

  /** An entry that cannot be changed. */
  public static <K, V> Map.Entry<K, V> immutableEntry(K key, V value) {
    return new ImmutableEntry<>(key, value);
  }

  public static <K, V> HashMap<K, V> newHashMap() {
    return new HashMap<>();
  }

  public static <K, V> LinkedHashMap<K, V> newLinkedHashMap() {
    return new LinkedHashMap<>();
  }

  /** Each element of list mapped to its position. */
  static <E> ImmutableMap<E, Integer> indexMap(Collection<E> list) {
    Object[] alternating = new Object[2 * list.size()];
    int i = 0;
    for (E e : list) {
      alternating[2 * i] = e;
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
    return Iterators.transform(set.iterator(), key -> immutableEntry(key, function.apply(key)));
  }

  /** Computes a value from a key and its old value. */
  public interface EntryTransformer<K, V1, V2> {
    V2 transformEntry(K key, V1 value);
  }

  /** A view of fromMap whose values are function applied to fromMap's, computed on each read. */
  public static <K, V1, V2> Map<K, V2> transformValues(Map<K, V1> fromMap, Function<? super V1, V2> function) {
    checkNotNull(function);
    return transformEntries(fromMap, (key, value) -> function.apply(value));
  }

  /** A view of fromMap whose values are transformer applied to each entry, computed on each read. */
  public static <K, V1, V2> Map<K, V2> transformEntries(Map<K, V1> fromMap, EntryTransformer<? super K, ? super V1, V2> transformer) {
    return new TransformedEntriesMap<>(fromMap, transformer);
  }

  static <V2, K, V1> Map.Entry<K, V2> transformEntry(EntryTransformer<? super K, ? super V1, V2> transformer, Map.Entry<K, V1> entry) {
    checkNotNull(transformer);
    checkNotNull(entry);
    return immutableEntry(entry.getKey(), transformer.transformEntry(entry.getKey(), entry.getValue()));
  }

  @SuppressWarnings("unchecked")
  static <K, V1, V2> Function<Map.Entry<K, V1>, Map.Entry<K, V2>> asEntryToEntryFunction(EntryTransformer<? super K, ? super V1, V2> transformer) {
    return new Maps$13(checkNotNull(transformer));
  }

  /** The entry set of the map that map() gives, answering through that map. */
  abstract static class EntrySet<K, V> extends Sets.ImprovedAbstractSet<Map.Entry<K, V>> {
    abstract Map<K, V> map();

    @Override
    public int size() {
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
        return map().keySet().remove(((Map.Entry<?, ?>) o).getKey());
      }
      return false;
    }
  }

  /** The key set of a map, answering through that map. */
  static class KeySet<K, V> extends Sets.ImprovedAbstractSet<K> {
    final Map<K, V> map;

    KeySet(Map<K, V> map) {
      this.map = checkNotNull(map);
    }

    Map<K, V> map() {
      return map;
    }

    @Override
    public Iterator<K> iterator() {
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
  static class NavigableKeySet<K, V> extends KeySet<K, V> {
    NavigableKeySet(NavigableMap<K, V> map) {
      super(map);
    }

    NavigableMap<K, V> navigableMap() {
      return (NavigableMap<K, V>) map;
    }
  }

  /** The values of a map, answering through that map. */
  static class Values<K, V> extends AbstractCollection<V> {
    final Map<K, V> map;

    Values(Map<K, V> map) {
      this.map = checkNotNull(map);
    }

    protected void $$robo$init() {}

    @Override
    public Iterator<V> iterator() {
      return Iterators.transform(map.entrySet().iterator(), Map.Entry::getValue);
    }

    @Override
    public int size() {
      return map.size();
    }

    @Override
    public boolean contains(Object o) {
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

    abstract Iterator<Map.Entry<K, V>> entryIterator();

    @Override
    @SuppressWarnings("unchecked")
    public Set<Map.Entry<K, V>> entrySet() {
      return new Maps$IteratorBasedAbstractMap$1(this);
    }

    @Override
    public void clear() {
      Iterators.size(entryIterator());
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
      return (value != null || fromMap.containsKey(key))
          ? transformer.transformEntry((K) key, value)
          : null;
    }

    @Override
    public V2 remove(Object key) {
      return fromMap.containsKey(key) ? transformer.transformEntry((K) key, fromMap.remove(key)) : null;
    }

    @Override
    public void clear() {
      fromMap.clear();
    }

    @Override
    public Set<K> keySet() {
      return fromMap.keySet();
    }

    @Override
    Iterator<Map.Entry<K, V2>> entryIterator() {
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
    public boolean containsKey(Object key) {
      return set.contains(key);
    }

    @Override
    @SuppressWarnings("unchecked")
    public V get(Object key) {
      return Collections2.safeContains(set, key) ? function.apply((K) key) : null;
    }

    @Override
    public V remove(Object key) {
      return set.remove(key) ? function.apply((K) key) : null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Set<Map.Entry<K, V>> entrySet() {
      return new Maps$AsMapView$1EntrySetImpl(this);
    }
  }
}
