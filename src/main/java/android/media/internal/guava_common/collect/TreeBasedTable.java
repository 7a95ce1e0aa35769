/*
 * Stores a table as a TreeMap of rows, where each row is itself a TreeMap from column key to
 * value. Row keys, and the column keys within each row, therefore iterate in comparator order, and
 * create uses natural order for both. The column keys of the whole table are ordered by gathering
 * them from every row and sorting them.
 */
package android.media.internal.guava_common.collect;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** A table whose row keys, and each row's column keys, are kept in their natural order. */
public class TreeBasedTable<R, C, V> extends StandardTable<R, C, V> {
  private final Comparator<? super C> columnComparator;

  TreeBasedTable(Comparator<? super R> rowComparator, Comparator<? super C> columnComparator) {
    // The supplier makes a new TreeMap with the same column comparator for each row, so every row
    // sorts its columns alike.
    super(new TreeMap<>(rowComparator), () -> new TreeMap<>(columnComparator));
    this.columnComparator = columnComparator;
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  public static <R extends Comparable, C extends Comparable, V> TreeBasedTable<R, C, V> create() {
    return new TreeBasedTable<>((Comparator<R>) Comparator.naturalOrder(), (Comparator<C>) Comparator.naturalOrder());
  }

  /** The rows' column keys merged in order, each key once. */
  @Override
  @SuppressWarnings("unchecked")
  Iterator<C> createColumnKeyOrderedIterator() {
    // The list is a snapshot taken when the iterator is made. A column key found in several rows
    // is added once per row, and sorting puts those copies side by side: rows with column keys a,
    // b and a, c give [a, a, b, c].
    List<C> merged = new ArrayList<>();
    for (Map<C, V> row : backingMap.values()) {
      merged.addAll(row.keySet());
    }
    merged.sort(columnComparator);
    return new TreeBasedTable$1(this, merged.iterator(), columnComparator);
  }
}
