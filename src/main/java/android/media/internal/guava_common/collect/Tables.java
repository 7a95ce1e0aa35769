/*
 * Builds cells and table views from other tables. immutableCell holds three fixed values.
 * transformValues wraps a source table and a function in a TransformedTable, which copies nothing
 * and applies the function each time a value is read. synchronizedTable hands the table to
 * Synchronized.table. equalsImpl compares two tables through their cell sets alone.
 */
package android.media.internal.guava_common.collect;

import static android.media.internal.guava_common.base.Preconditions.checkNotNull;

import android.media.internal.guava_common.base.Function;
import android.media.internal.guava_common.collect.Table.Cell;

import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

/** Static methods that make tables, table views and cells. */
public final class Tables {
  private Tables() {}

  /** A cell that cannot be changed. */
  public static <R, C, V> Cell<R, C, V> immutableCell(R rowKey, C columnKey, V value) {
    return new ImmutableCell<>(rowKey, columnKey, value);
  }

  static boolean equalsImpl(Table<?, ?, ?> table, Object obj) {
    // Two tables are equal exactly when their cell sets are equal, so their row and column maps
    // need no separate comparison. The identity test settles the case of a table compared with
    // itself without building any sets.
    return obj == table || (obj instanceof Table && table.cellSet().equals(((Table<?, ?, ?>) obj).cellSet()));
  }

  /** A view of fromTable whose values are function applied to fromTable's, computed on each read. */
  public static <R, C, V1, V2> Table<R, C, V2> transformValues(Table<R, C, V1> fromTable, Function<? super V1, V2> function) {
    return new TransformedTable<>(checkNotNull(fromTable), checkNotNull(function));
  }

  /** A view of table that makes each call while holding one lock, the view itself. */
  public static <R, C, V> Table<R, C, V> synchronizedTable(Table<R, C, V> table) {
    return Synchronized.table(table, null);
  }

  static final class ImmutableCell<R, C, V> implements Cell<R, C, V> {
    private final R rowKey;
    private final C columnKey;
    private final V value;

    ImmutableCell(R rowKey, C columnKey, V value) {
      this.rowKey = rowKey;
      this.columnKey = columnKey;
      this.value = value;
    }

    @Override
    public R getRowKey() {
      return rowKey;
    }

    @Override
    public C getColumnKey() {
      return columnKey;
    }

    @Override
    public V getValue() {
      return value;
    }

    @Override
    public boolean equals(Object obj) {
      if (obj instanceof Cell) {
        Cell<?, ?, ?> that = (Cell<?, ?, ?>) obj;
        // Matches any Cell implementation, not only ImmutableCell. Each part is compared by
        // Objects.equals, so a null key or value matches a null.
        return Objects.equals(rowKey, that.getRowKey()) && Objects.equals(columnKey, that.getColumnKey()) && Objects.equals(value, that.getValue());
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Hashes the same three parts that equals compares, so equal cells always hash alike.
      return Objects.hash(rowKey, columnKey, value);
    }

    @Override
    public String toString() {
      // Row key a, column key 1 and value x print as (a,1)=x.
      return "(" + rowKey + "," + columnKey + ")=" + value;
    }
  }

  static class TransformedTable<R, C, V1, V2> extends AbstractTable<R, C, V2> {
    final Table<R, C, V1> fromTable;
    /**
     * Applied on every read and never cached, so a costly or side-effecting function runs once for
     * each access.
     */
    final Function<? super V1, V2> function;

    TransformedTable(Table<R, C, V1> fromTable, Function<? super V1, V2> function) {
      this.fromTable = fromTable;
      this.function = function;
    }

    @Override
    public int size() {
      // Transforming values changes no keys, so the cell count is the source's.
      return fromTable.size();
    }

    @Override
    public Map<C, V2> row(R rowKey) {
      // The row is a transformed view of the source's row, so it follows later changes to
      // fromTable.
      return Maps.transformValues(fromTable.row(rowKey), function);
    }

    @Override
    public Map<R, Map<C, V2>> rowMap() {
      return Maps.transformValues(fromTable.rowMap(), row -> Maps.transformValues(row, function));
    }

    @Override
    @SuppressWarnings("unchecked")
    public Map<C, Map<R, V2>> columnMap() {
      return Maps.transformValues(fromTable.columnMap(), new Tables$TransformedTable$3(this));
    }

    @Override
    Iterator<Cell<R, C, V2>> cellIterator() {
      // Each cell is built anew from the source cell, with the function applied to its value at
      // the moment the cell is read.
      return Iterators.transform(fromTable.cellSet().iterator(), cell -> immutableCell(cell.getRowKey(), cell.getColumnKey(), function.apply(cell.getValue())));
    }
  }
}
