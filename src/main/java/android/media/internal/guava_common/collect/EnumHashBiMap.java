/*
 * A bimap keyed by one enum type, keeping its forward entries in an EnumMap for that type and its
 * reverse entries in a HashMap.
 */
package android.media.internal.guava_common.collect;

import java.util.EnumMap;
import java.util.HashMap;

/** A bimap whose keys are the constants of one enum type. */
public final class EnumHashBiMap<K extends Enum<K>, V> extends AbstractBiMap<K, V> {
  private EnumHashBiMap(Class<K> keyType) {
    super(new EnumMap<>(keyType), new HashMap<>());
  }

  public static <K extends Enum<K>, V> EnumHashBiMap<K, V> create(Class<K> keyType) {
    return new EnumHashBiMap<>(keyType);
  }
}
