/*
 * Keeps entries in one array, with the key at 2i and its value at 2i+1, plus a HashMap built from
 * that array for lookups. create fills the HashMap while checking the array, and get reads only
 * the HashMap. The key set, entry set and values read positions of the array, so they keep the
 * order in which the keys were given.
 */
package android.media.internal.guava_common.collect;

import java.util.HashMap;
import java.util.Map;

/** An immutable map over an array that holds each key followed by its value. */
final class RegularImmutableMap<K, V> extends ImmutableMap<K, V> {
  private final transient Object[] alternatingKeysAndValues;
  private final transient int size;
  private final transient Map<Object, Object> lookup;

  private RegularImmutableMap(Object[] alternatingKeysAndValues, Map<Object, Object> lookup) {
    this.alternatingKeysAndValues = alternatingKeysAndValues;
    // An array of n pairs has length 2n, so [a, 1, b, 2] gives size 2.
    this.size = alternatingKeysAndValues.length / 2;
    this.lookup = lookup;
  }

  /** Throws on a null key or value, and on a key given twice. */
  static <K, V> RegularImmutableMap<K, V> create(Object[] alternatingKeysAndValues) {
    Map<Object, Object> lookup = new HashMap<>();
    for (int i = 0; i < alternatingKeysAndValues.length; i += 2) {
      Object key = alternatingKeysAndValues[i];
      Object value = alternatingKeysAndValues[i + 1];
      checkEntryNotNull(key, value);
      // put returns the earlier value for a repeated key; since null values were checked out just
      // above, a non-null result can only mean the key was given twice.
      Object previous = lookup.put(key, value);
      if (previous != null) {
        throw new IllegalArgumentException(
            "Multiple entries with same key: " + key + "=" + value + " and " + key + "=" + previous);
      }
    }
    return new RegularImmutableMap<>(alternatingKeysAndValues, lookup);
  }

  @Override
  @SuppressWarnings("unchecked")
  public V get(Object key) {
    // A null key returns null without asking the HashMap.
    return key == null ? null : (V) lookup.get(key);
  }

  @Override
  public int size() {
    return size;
  }

  @Override
  boolean isPartialView() {
    return false;
  }

  @Override
  ImmutableSet<Entry<K, V>> createEntrySet() {
    // Offset 0 makes the entry set read its keys from the even positions.
    return new EntrySet<>(this, alternatingKeysAndValues, 0, size);
  }

  @Override
  ImmutableSet<K> createKeySet() {
    return new KeySet<>(this, alternatingKeysAndValues, 0, size);
  }

  @Override
  ImmutableCollection<V> createValues() {
    Object[] values = new Object[size];
    for (int i = 0; i < size; i++) {
      // Copies the odd positions into a fresh array, so [a, 1, b, 2] gives [1, 2].
      values[i] = alternatingKeysAndValues[2 * i + 1];
    }
    return new RegularImmutableList<>(values);
  }

  /** The entries, read from the array; keyOffset 1 reads each value as the key. */
  static class EntrySet<K, V> extends ImmutableSet<Entry<K, V>> {
    final transient ImmutableMap<K, V> map;
    final transient Object[] alternatingKeysAndValues;
    final transient int keyOffset;
    final transient int size;

    EntrySet(ImmutableMap<K, V> map, Object[] alternatingKeysAndValues, int keyOffset, int size) {
      this.map = map;
      this.alternatingKeysAndValues = alternatingKeysAndValues;
      this.keyOffset = keyOffset;
      this.size = size;
    }

    @Override
    public UnmodifiableIterator<Entry<K, V>> iterator() {
      return asList().iterator();
    }

    @Override
    int copyIntoArray(Object[] dst, int offset) {
      return asList().copyIntoArray(dst, offset);
    }

    @Override
    @SuppressWarnings("unchecked")
    ImmutableList<Entry<K, V>> createAsList() {
      return new RegularImmutableMap$EntrySet$1(this);
    }

    @Override
    public boolean contains(Object object) {
      if (object instanceof Entry) {
        Entry<?, ?> entry = (Entry<?, ?>) object;
        // Looks up the entry's key in the map and compares values, so an entry whose key maps to
        // another value counts as absent.
        Object value = map.get(entry.getKey());
        return value != null && value.equals(entry.getValue());
      }
      return false;
    }

    @Override
    boolean isPartialView() {
      return true;
    }

    @Override
    public int size() {
      return size;
    }
  }

  /** The keys, read from the array (keyOffset 1 reads the values). */
  static final class KeySet<K> extends IndexedImmutableSet<K> {
    private final transient ImmutableMap<K, ?> map;
    private final transient Object[] alternatingKeysAndValues;
    private final transient int keyOffset;
    private final transient int size;

    KeySet(ImmutableMap<K, ?> map, Object[] alternatingKeysAndValues, int keyOffset, int size) {
      this.map = map;
      this.alternatingKeysAndValues = alternatingKeysAndValues;
      this.keyOffset = keyOffset;
      this.size = size;
    }

    @Override
    @SuppressWarnings("unchecked")
    K get(int index) {
      // The pair at index i has its key at 2 × i + keyOffset; index 1 with offset 0 reads position
      // 2, the key b in [a, 1, b, 2].
      return (K) alternatingKeysAndValues[2 * index + keyOffset];
    }

    @Override
    public boolean contains(Object object) {
      // Membership is a map lookup rather than an array scan; a null from get means the key is
      // absent.
      return map.get(object) != null;
    }

    @Override
    boolean isPartialView() {
      return true;
    }

    @Override
    public int size() {
      return size;
    }
  }
}
