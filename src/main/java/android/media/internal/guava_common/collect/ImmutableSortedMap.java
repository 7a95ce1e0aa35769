/*
 * Stores a sorted map as two parallel sequences: keys in a RegularImmutableSortedSet and values in
 * a list at matching positions. copyOf sorts the entries, splits them, and rejects null keys, null
 * values and keys that compare equal. get finds the key's index in the key set and reads the value
 * at that index.
 */
package android.media.internal.guava_common.collect;

import static android.media.internal.guava_common.base.Preconditions.checkNotNull;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Map;

/** An immutable map whose entries are kept in the order of a comparator on the keys. */
public final class ImmutableSortedMap<K, V> extends ImmutableMap<K, V> {
  /**
   * Position i here pairs with position i of valueList.
   */
  final transient RegularImmutableSortedSet<K> keySet;
  final transient ImmutableList<V> valueList;

  private ImmutableSortedMap(RegularImmutableSortedSet<K> keySet, ImmutableList<V> valueList) {
    this.keySet = keySet;
    this.valueList = valueList;
  }

  /** A copy of map sorted by the keys' natural order. */
  @SuppressWarnings({"unchecked", "rawtypes"})
  public static <K, V> ImmutableSortedMap<K, V> copyOf(Map<? extends K, ? extends V> map) {
    // Keys must be Comparable; the raw cast lets natural order serve for any K.
    return copyOf(map, (Comparator) Comparator.naturalOrder());
  }

  /** A copy of map sorted by comparator; two keys that compare equal are rejected. */
  @SuppressWarnings("unchecked")
  public static <K, V> ImmutableSortedMap<K, V> copyOf(Map<? extends K, ? extends V> map, Comparator<? super K> comparator) {
    checkNotNull(comparator);
    Map.Entry<K, V>[] entries = map.entrySet().toArray(new Map.Entry[0]);
    Arrays.sort(entries, new ImmutableSortedMap$1(comparator));
    Object[] keys = new Object[entries.length];
    Object[] values = new Object[entries.length];
    for (int i = 0; i < entries.length; i++) {
      keys[i] = entries[i].getKey();
      values[i] = entries[i].getValue();
      checkEntryNotNull(keys[i], values[i]);
      // Only neighbours are compared, so this relies on the sort placing keys that compare equal
      // side by side; e.g. keys b, a, b sort to a, b, b, and the second b throws.
      if (i > 0 && comparator.compare((K) keys[i - 1], (K) keys[i]) == 0) {
        throw new IllegalArgumentException("Multiple entries with same key: " + entries[i - 1] + " and " + entries[i]);
      }
    }
    return new ImmutableSortedMap<>(
        new RegularImmutableSortedSet<>(new RegularImmutableList<K>(keys), comparator),
        new RegularImmutableList<V>(values));
  }

  @Override
  public V get(Object key) {
    int index = keySet.indexOf(key);
    // A key's index among the sorted keys is also its value's index; e.g. keys [a, c] with values
    // [1, 3] give get(c) = 3.
    return index == -1 ? null : valueList.get(index);
  }

  @Override
  public int size() {
    return valueList.size();
  }

  public Comparator<? super K> comparator() {
    return keySet.comparator();
  }

  public K firstKey() {
    return keySet.first();
  }

  public K lastKey() {
    return keySet.last();
  }

  @Override
  boolean isPartialView() {
    return keySet.isPartialView() || valueList.isPartialView();
  }

  @Override
  @SuppressWarnings("unchecked")
  ImmutableSet<Entry<K, V>> createEntrySet() {
    // An empty map returns ImmutableSet.of() instead of an entry-set view.
    return isEmpty() ? ImmutableSet.of() : new ImmutableSortedMap$1EntrySet(this);
  }

  @Override
  ImmutableSet<K> createKeySet() {
    return keySet;
  }

  @Override
  ImmutableCollection<V> createValues() {
    return valueList;
  }
}
