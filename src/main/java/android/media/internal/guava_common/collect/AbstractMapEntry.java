/*
 * Builds the equality, hashing and text form of a map entry from getKey and getValue alone, so a
 * subclass supplies only those two. setValue is refused unless a subclass overrides it.
 */
package android.media.internal.guava_common.collect;

import java.util.Map;
import java.util.Objects;

/** A map entry whose equals, hashCode and toString follow the Map.Entry contract. */
abstract class AbstractMapEntry<K, V> implements Map.Entry<K, V> {
  AbstractMapEntry() {}

  protected void $$robo$init() {}

  @Override
  public V setValue(V value) {
    throw new UnsupportedOperationException();
  }

  @Override
  public boolean equals(Object object) {
    if (object instanceof Map.Entry) {
      Map.Entry<?, ?> that = (Map.Entry<?, ?>) object;
      return Objects.equals(getKey(), that.getKey()) && Objects.equals(getValue(), that.getValue());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // XOR of the key and value hashes, with null hashing as 0, so this entry hashes like an equal
    // entry from another map.
    return Objects.hashCode(getKey()) ^ Objects.hashCode(getValue());
  }

  @Override
  public String toString() {
    return getKey() + "=" + getValue();
  }
}
