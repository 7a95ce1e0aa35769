/*
 * Presents a list of strings as read-only. get and size go straight to the wrapped list, and
 * AbstractList's add, set and remove throw UnsupportedOperationException, since none of them is
 * overridden here.
 */
package android.net.connectivity.com.google.protobuf;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

/** A read-only view of a list of strings: changes to the list show through, and none is made here. */
public class UnmodifiableLazyStringList extends AbstractList<String> implements RandomAccess {
  final List<String> list;

  /**
   * The list must not be null, because get and size call it with no check.
   */
  public UnmodifiableLazyStringList(List<String> list) {
    this.list = list;
  }

  @Override
  public String get(int index) {
    return list.get(index);
  }

  @Override
  public int size() {
    return list.size();
  }

  @Override
  public ListIterator<String> listIterator(int index) {
    return new UnmodifiableLazyStringList$1(this, index);
  }

  @Override
  public Iterator<String> iterator() {
    return new UnmodifiableLazyStringList$2(this);
  }
}
