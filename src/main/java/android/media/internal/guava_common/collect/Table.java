/*
 * Declares a two-key table in which each value sits at a pair of a row key and a column key. The
 * table can be read by pair, by a whole row, as a set of cells, or as maps from each row key to
 * its row and from each column key to its column. The row, rowMap and columnMap views are
 * documented as live, so changes to the table show through them.
 */
package android.media.internal.guava_common.collect;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

/** A collection of values, each at a row key and a column key. */
public interface Table<R, C, V> {
  boolean contains(Object rowKey, Object columnKey);

  boolean containsRow(Object rowKey);

  boolean containsColumn(Object columnKey);

  boolean containsValue(Object value);

  V get(Object rowKey, Object columnKey);

  boolean isEmpty();

  int size();

  void clear();

  V put(R rowKey, C columnKey, V value);

  void putAll(Table<? extends R, ? extends C, ? extends V> table);

  V remove(Object rowKey, Object columnKey);

  /** A live view of the values in rowKey's row, by column key. */
  Map<C, V> row(R rowKey);

  Set<Cell<R, C, V>> cellSet();

  Set<R> rowKeySet();

  Set<C> columnKeySet();

  Collection<V> values();

  /** A live view of each row key with its row. */
  Map<R, Map<C, V>> rowMap();

  /** A live view of each column key with its column, by row key. */
  Map<C, Map<R, V>> columnMap();

  /** A value with its row and column keys. */
  interface Cell<R, C, V> {
    R getRowKey();

    C getColumnKey();

    V getValue();
  }
}
