/*
 * Base for immutable tables: copyOf builds a DenseImmutableTable from any table, and put always
 * throws.
 */
package android.media.internal.guava_common.collect;

/** A table that cannot be changed. */
public abstract class ImmutableTable<R, C, V> extends AbstractTable<R, C, V> {
  ImmutableTable() {}

  /** A copy of table's cells, keeping its row and column key order. */
  public static <R, C, V> ImmutableTable<R, C, V> copyOf(Table<? extends R, ? extends C, ? extends V> table) {
    // Every call makes a new table, even when table is already immutable.
    return new DenseImmutableTable<>(table);
  }

  @Override
  public final V put(R rowKey, C columnKey, V value) {
    throw new UnsupportedOperationException();
  }
}
