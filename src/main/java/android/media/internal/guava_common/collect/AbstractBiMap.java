/*
 * Keeps a bidirectional map as two plain maps, each wrapped by an AbstractBiMap, with the two
 * wrappers holding each other as inverse. Each mutator first checks that the value is unique. It
 * then writes to its own delegate and directly to the other wrapper's delegate, so the two maps
 * stay mirror images. values() and each entry's setValue go through the same paths.
 */
package android.media.internal.guava_common.collect;

import static android.media.internal.guava_common.base.Preconditions.checkArgument;

import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * A map whose values are unique as well as its keys, kept in two maps, one each way. Every change
 * is made to both, so that inverse() is a view of the same entries looked up by value.
 */
abstract class AbstractBiMap<K, V> extends ForwardingMap<K, V> {
  private final Map<K, V> delegate;
  private final AbstractBiMap<V, K> inverse;

  AbstractBiMap(Map<K, V> forward, Map<V, K> backward) {
    this.delegate = forward;
    // The inverse is built around this object, so inverse().inverse() is this very instance.
    this.inverse = new Inverse<>(backward, this);
  }

  private AbstractBiMap(Map<K, V> backward, AbstractBiMap<V, K> forward) {
    this.delegate = backward;
    this.inverse = forward;
  }

  @Override
  protected Map<K, V> delegate() {
    return delegate;
  }

  /** The same entries, looked up by value. */
  public Map<V, K> inverse() {
    return inverse;
  }

  /** Binds key to value; a value already bound to another key is rejected. */
  @Override
  public V put(K key, V value) {
    // Re-putting an existing pair returns early, because otherwise the uniqueness check below
    // would reject it, since its value is present. Example: with {a=1}, put(a, 1) returns 1
    // unchanged and put(b, 1) throws. put(a, 2) returns 1 after unbinding 1 and binding 2 to a in
    // the inverse.
    if (containsKey(key) && Objects.equals(value, get(key))) {
      return value;
    }
    checkArgument(!containsValue(value), "value already present: " + value);
    boolean containedKey = containsKey(key);
    V old = delegate.put(key, value);
    if (containedKey) {
      removeFromInverseMap(old);
    }
    inverse.delegate.put(value, key);
    return old;
  }

  @Override
  public void putAll(Map<? extends K, ? extends V> map) {
    // Entries are put one by one, so a duplicate value throws after the earlier entries are
    // already bound.
    for (Entry<? extends K, ? extends V> entry : map.entrySet()) {
      put(entry.getKey(), entry.getValue());
    }
  }

  @Override
  public V remove(Object key) {
    // Without this guard a missing key would get null from delegate.remove, and
    // removeFromInverseMap(null) would then drop whatever key the inverse holds for null.
    if (!containsKey(key)) {
      return null;
    }
    V old = delegate.remove(key);
    removeFromInverseMap(old);
    return old;
  }

  void removeFromInverseMap(V oldValue) {
    inverse.delegate.remove(oldValue);
  }

  @Override
  public void clear() {
    delegate.clear();
    inverse.delegate.clear();
  }

  @Override
  @SuppressWarnings("unchecked")
  public Set<K> keySet() {
    return (Set<K>) (Set<?>) new Maps.KeySet(this);
  }

  @Override
  public Collection<V> values() {
    return inverse.keySet();
  }

  @Override
  public Set<Entry<K, V>> entrySet() {
    return new EntrySet();
  }

  private final class EntrySet extends AbstractSet<Entry<K, V>> {
    @Override
    @SuppressWarnings("unchecked")
    public Iterator<Entry<K, V>> iterator() {
      return new AbstractBiMap$1(AbstractBiMap.this, delegate.entrySet().iterator());
    }

    @Override
    public int size() {
      return delegate.size();
    }
  }

  /** An entry of the forward map whose setValue also rebinds the value in the inverse map. */
  class BiMapEntry extends ForwardingMapEntry<K, V> {
    private final Entry<K, V> entry;

    BiMapEntry(Entry<K, V> entry) {
      this.entry = entry;
    }

    @Override
    protected Entry<K, V> delegate() {
      return entry;
    }

    @Override
    public V setValue(V value) {
      if (Objects.equals(value, getValue())) {
        return value;
      }
      checkArgument(!containsValue(value), "value already present: " + value);
      V old = entry.setValue(value);
      removeFromInverseMap(old);
      inverse.delegate.put(value, getKey());
      return old;
    }
  }

  private static final class Inverse<K, V> extends AbstractBiMap<K, V> {
    Inverse(Map<K, V> backward, AbstractBiMap<V, K> forward) {
      super(backward, forward);
    }
  }
}
