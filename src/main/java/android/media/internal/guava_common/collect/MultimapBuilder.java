/*
 * Builds a multimap in two steps. A static method first picks the map that holds the keys: hash,
 * linked hash (insertion order) or tree (natural order). A MultimapBuilderWithKeys method then
 * picks the collection type for each key's values and returns a builder whose build method makes
 * the multimap. MapKinds stores a map constructor and calls it once for each createMap. The
 * Supplier classes each return a new, empty value collection on every get, using the capacity,
 * comparator or enum class they were given.
 */
package android.media.internal.guava_common.collect;

import static android.media.internal.guava_common.base.Preconditions.checkNotNull;

import android.media.internal.guava_common.base.Supplier;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;

/** Builds multimaps: first the kind of map for the keys, then the kind of collection for values. */
public abstract class MultimapBuilder<K0, V0> {
  MultimapBuilder() {}

  protected void $$robo$init() {}

  public static MultimapBuilderWithKeys<Object> hashKeys() {
    // Each createMap call gets a new HashMap from this constructor reference, so multimaps built
    // from one builder never share a key map.
    return new MapKinds<>(HashMap::new);
  }

  public static MultimapBuilderWithKeys<Object> linkedHashKeys() {
    return new MapKinds<>(LinkedHashMap::new);
  }

  /**
   * A TreeMap orders keys naturally, so the key bound is the raw Comparable type.
   */
  @SuppressWarnings("rawtypes")
  public static MultimapBuilderWithKeys<Comparable> treeKeys() {
    return new MapKinds<>(TreeMap::new);
  }

  /** The kind of map that holds the keys; its methods choose the kind of value collection. */
  public abstract static class MultimapBuilderWithKeys<K0> {
    MultimapBuilderWithKeys() {}

    abstract <K extends K0, V> Map<K, Collection<V>> createMap();

    public ListMultimapBuilder<K0, Object> arrayListValues() {
      // Two expected values per key is the default capacity for each key's ArrayList.
      return arrayListValues(2);
    }

    @SuppressWarnings("unchecked")
    public ListMultimapBuilder<K0, Object> arrayListValues(int expectedValuesPerKey) {
      // A negative count fails here, when the builder is made, rather than later when the first
      // ArrayList is created with it as its capacity.
      CollectPreconditions.checkNonnegative(expectedValuesPerKey, "expectedValuesPerKey");
      return new MultimapBuilder$MultimapBuilderWithKeys$1(this, expectedValuesPerKey);
    }

    @SuppressWarnings("unchecked")
    public ListMultimapBuilder<K0, Object> linkedListValues() {
      // Takes no size hint because a LinkedList has no initial capacity.
      return new MultimapBuilder$MultimapBuilderWithKeys$2(this);
    }

    @SuppressWarnings("unchecked")
    public SetMultimapBuilder<K0, Object> hashSetValues(int expectedValuesPerKey) {
      CollectPreconditions.checkNonnegative(expectedValuesPerKey, "expectedValuesPerKey");
      return new MultimapBuilder$MultimapBuilderWithKeys$3(this, expectedValuesPerKey);
    }

    @SuppressWarnings("unchecked")
    public SetMultimapBuilder<K0, Object> linkedHashSetValues(int expectedValuesPerKey) {
      CollectPreconditions.checkNonnegative(expectedValuesPerKey, "expectedValuesPerKey");
      return new MultimapBuilder$MultimapBuilderWithKeys$4(this, expectedValuesPerKey);
    }

    @SuppressWarnings("unchecked")
    public <V0> SortedSetMultimapBuilder<K0, V0> treeSetValues(Comparator<V0> comparator) {
      // A null comparator fails here, when the builder is made, not on the first put; every key's
      // TreeSet then orders its values with this comparator.
      checkNotNull(comparator, "comparator");
      return new MultimapBuilder$MultimapBuilderWithKeys$5(this, comparator);
    }

    @SuppressWarnings("unchecked")
    public <V0 extends Enum<V0>> SetMultimapBuilder<K0, V0> enumSetValues(Class<V0> valueClass) {
      // The enum class must be non-null because EnumSet.noneOf needs it to make each key's empty
      // set.
      checkNotNull(valueClass, "valueClass");
      return new MultimapBuilder$MultimapBuilderWithKeys$6(this, valueClass);
    }
  }

  private static final class MapKinds<K0> extends MultimapBuilderWithKeys<K0> {
    private final java.util.function.Supplier<Map<Object, Object>> mapFactory;

    MapKinds(java.util.function.Supplier<Map<Object, Object>> mapFactory) {
      this.mapFactory = mapFactory;
    }

    @Override
    @SuppressWarnings("unchecked")
    <K extends K0, V> Map<K, Collection<V>> createMap() {
      // The cast goes through Map<?, ?> because Map<Object, Object> cannot be cast straight to
      // Map<K, Collection<V>>; the map is new and empty, so no existing entry can break the
      // unchecked types.
      return (Map<K, Collection<V>>) (Map<?, ?>) mapFactory.get();
    }
  }

  public abstract static class ListMultimapBuilder<K0, V0> extends MultimapBuilder<K0, V0> {
    public abstract <K extends K0, V extends V0> ListMultimap<K, V> build();
  }

  public abstract static class SetMultimapBuilder<K0, V0> extends MultimapBuilder<K0, V0> {
    public abstract <K extends K0, V extends V0> SetMultimap<K, V> build();
  }

  public abstract static class SortedSetMultimapBuilder<K0, V0> extends SetMultimapBuilder<K0, V0> {
    @Override
    public abstract <K extends K0, V extends V0> SortedSetMultimap<K, V> build();
  }

  static final class ArrayListSupplier<V> implements Supplier<List<V>> {
    private final int expectedValuesPerKey;

    ArrayListSupplier(int expectedValuesPerKey) {
      this.expectedValuesPerKey = expectedValuesPerKey;
    }

    @Override
    public List<V> get() {
      // The capacity is the count that was checked as non-negative when the builder was made, so 0
      // gives a list that grows on its first add.
      return new ArrayList<>(expectedValuesPerKey);
    }
  }

  static final class LinkedListSupplier implements Supplier<List<?>> {
    private static final LinkedListSupplier INSTANCE = new LinkedListSupplier();

    @SuppressWarnings("unchecked")
    static <V> Supplier<List<V>> instance() {
      // The supplier holds no state, so one instance serves every value type; the cast passes
      // through Supplier<?> because the two generic types cannot be cast to each other directly.
      return (Supplier<List<V>>) (Supplier<?>) INSTANCE;
    }

    @Override
    public List<?> get() {
      return new LinkedList<>();
    }
  }

  static final class HashSetSupplier<V> implements Supplier<Set<V>> {
    private final int expectedValuesPerKey;

    HashSetSupplier(int expectedValuesPerKey) {
      this.expectedValuesPerKey = expectedValuesPerKey;
    }

    @Override
    public Set<V> get() {
      // Capacity is twice the expected count but at least 16. For example, 3 gives 16 and 20 gives
      // 40. A count above Integer.MAX_VALUE / 2 overflows to a negative number, and Math.max then
      // gives 16.
      return new HashSet<>(Math.max(16, 2 * expectedValuesPerKey));
    }
  }

  static final class LinkedHashSetSupplier<V> implements Supplier<Set<V>> {
    private final int expectedValuesPerKey;

    LinkedHashSetSupplier(int expectedValuesPerKey) {
      this.expectedValuesPerKey = expectedValuesPerKey;
    }

    @Override
    public Set<V> get() {
      // Uses the same sizing as HashSetSupplier, and the set keeps each key's values in insertion
      // order.
      return new LinkedHashSet<>(Math.max(16, 2 * expectedValuesPerKey));
    }
  }

  static final class TreeSetSupplier<V> implements Supplier<SortedSet<V>> {
    private final Comparator<? super V> comparator;

    TreeSetSupplier(Comparator<? super V> comparator) {
      // Every set this supplier makes shares this one comparator.
      this.comparator = checkNotNull(comparator);
    }

    @Override
    public SortedSet<V> get() {
      return new TreeSet<>(comparator);
    }
  }

  static final class EnumSetSupplier<V extends Enum<V>> implements Supplier<Set<V>> {
    private final Class<V> clazz;

    EnumSetSupplier(Class<V> clazz) {
      this.clazz = checkNotNull(clazz);
    }

    @Override
    public Set<V> get() {
      // Each call gives a new, empty set that can hold only constants of clazz.
      return EnumSet.noneOf(clazz);
    }
  }
}
