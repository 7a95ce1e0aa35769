/*
 * Keeps each distinct element's count in a node and holds the nodes in a TreeMap keyed by element.
 * The same nodes are also threaded into a circular doubly linked chain through header, in element
 * order. setCount is the one place that changes state: it updates the map and the chain together,
 * and add goes through it. Views from headMultiset and tailMultiset share the map and the header
 * and differ only in range, which count, setCount, firstNode and lastNode check.
 */
package android.media.internal.guava_common.collect;

import static android.media.internal.guava_common.base.Preconditions.checkArgument;

import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

/**
 * A multiset whose elements iterate in their natural order. Each distinct element has one node,
 * found by element and linked to its neighbours in a chain that starts and ends at header; head
 * and tail views share the nodes and see the part of them that their range holds.
 */
public final class TreeMultiset<E> extends AbstractMultiset<E> {
  /**
   * create passes null bound types, and firstNode and lastNode treat a null bound type as no bound
   * on that side.
   */
  final GeneralRange<E> range;
  /**
   * A sentinel node with a null element and a count of 0. Its succ is the first node and its pred
   * the last, and in an empty multiset both point to itself.
   */
  final AvlNode<E> header;
  private final NavigableMap<E, AvlNode<E>> nodes;

  private TreeMultiset(GeneralRange<E> range, NavigableMap<E, AvlNode<E>> nodes, AvlNode<E> header) {
    this.range = range;
    this.nodes = nodes;
    this.header = header;
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  public static <E extends Comparable> TreeMultiset<E> create() {
    AvlNode<E> header = new AvlNode<>(null, 0);
    // An empty chain is the header linked to itself, so an insertion always finds a non-null pred
    // and succ.
    header.succ = header;
    header.pred = header;
    Comparator<E> order = (Comparator<E>) Comparator.naturalOrder();
    return new TreeMultiset<>(new GeneralRange<>(order, null, null, null, null), new TreeMap<>(order), header);
  }

  /** A live view of the elements below upperBound, or at it where boundType is CLOSED. */
  public TreeMultiset<E> headMultiset(E upperBound, BoundType boundType) {
    return new TreeMultiset<>(range.withUpperBound(upperBound, boundType), nodes, header);
  }

  /** A live view of the elements above lowerBound, or at it where boundType is CLOSED. */
  public TreeMultiset<E> tailMultiset(E lowerBound, BoundType boundType) {
    return new TreeMultiset<>(range.withLowerBound(lowerBound, boundType), nodes, header);
  }

  /** A live view of this multiset in descending order. */
  public Multiset<E> descendingMultiset() {
    return new DescendingMultiset();
  }

  @Override
  @SuppressWarnings("unchecked")
  public int count(Object element) {
    // A TreeMap under natural order throws ClassCastException for an element it cannot compare and
    // NullPointerException for null. Both cases are treated as absent, giving 0.
    try {
      // Elements outside the range count as 0 even when the shared map holds them, which is how a
      // head or tail view hides the rest.
      AvlNode<E> node = range.contains((E) element) ? nodes.get(element) : null;
      return node == null ? 0 : node.count;
    } catch (ClassCastException | NullPointerException e) {
      return 0;
    }
  }

  @Override
  public int add(E element, int occurrences) {
    int old = count(element);
    // Occurrences must not be negative. If old + occurrences overflows int into a negative number,
    // the count check in setCount rejects it. The count before the change is returned.
    setCount(element, old + CollectPreconditions.checkNonnegative(occurrences, "occurrences"));
    return old;
  }

  /** Sets the count of element, which must lie in this multiset's range. */
  @Override
  public int setCount(E element, int count) {
    CollectPreconditions.checkNonnegative(count, "count");
    // Unlike count, an element outside this view's range is an error here, not a silent 0.
    checkArgument(range.contains(element));
    AvlNode<E> node = nodes.get(element);
    int old = node == null ? 0 : node.count;
    if (count == 0 && node != null) {
      // The removed node keeps its own links, so that an iterator standing on it can move on.
      nodes.remove(element);
      node.count = 0;
      link(node.pred, node.succ);
    } else if (count > 0 && node == null) {
      // The greatest element below this one supplies the new node's predecessor. With no such
      // element the header is the predecessor, which makes the new node first.
      Map.Entry<E, AvlNode<E>> lower = nodes.lowerEntry(element);
      AvlNode<E> pred = lower == null ? header : lower.getValue();
      node = new AvlNode<>(element, count);
      // pred.succ must be read here, before the next line overwrites it. For a chain header, a, c
      // with b inserted, pred is a: this line sets b.succ = c and c.pred = b, then the next sets
      // a.succ = b and b.pred = a.
      link(node, pred.succ);
      link(pred, node);
      nodes.put(element, node);
    } else if (node != null) {
      node.count = count;
    }
    return old;
  }

  private static <E> void link(AvlNode<E> pred, AvlNode<E> succ) {
    pred.succ = succ;
    succ.pred = pred;
  }

  @Override
  int distinctElements() {
    // Counts by walking every entry, so the time grows with the number of distinct elements in
    // range.
    return Iterators.size(entryIterator());
  }

  @Override
  Iterator<Entry<E>> entryIterator() {
    return new TreeMultiset$2(this);
  }

  /** The first node in range, or null. */
  AvlNode<E> firstNode() {
    // With no lower bound the first key is taken, otherwise the least key at or above the lower
    // endpoint.
    Map.Entry<E, AvlNode<E>> first = range.lowerBoundType == null ? nodes.firstEntry() : nodes.ceilingEntry(range.lowerEndpoint);
    // When range.tooLow rejects the ceiling key, the next key up is tried. One step is enough:
    // keys are distinct, and only a key equal to the endpoint can still be rejected.
    if (first != null && range.tooLow(first.getKey())) {
      first = nodes.higherEntry(first.getKey());
    }
    // If even the first candidate lies above the upper bound, no node is in range, giving null.
    return first == null || range.tooHigh(first.getKey()) ? null : first.getValue();
  }

  /** The last node in range, or null. */
  AvlNode<E> lastNode() {
    // Mirrors firstNode from the top: take the floor of the upper endpoint, step down once if
    // range.tooHigh rejects it, and give null if the result is too low.
    Map.Entry<E, AvlNode<E>> last = range.upperBoundType == null ? nodes.lastEntry() : nodes.floorEntry(range.upperEndpoint);
    if (last != null && range.tooHigh(last.getKey())) {
      last = nodes.lowerEntry(last.getKey());
    }
    return last == null || range.tooLow(last.getKey()) ? null : last.getValue();
  }

  Entry<E> wrapEntry(AvlNode<E> baseEntry) {
    return new TreeMultiset$1(this, baseEntry);
  }

  /**
   * Shares all state with the enclosing multiset. The count of each element and the number of
   * distinct elements come straight from it.
   */
  private final class DescendingMultiset extends AbstractMultiset<E> {
    @Override
    Iterator<Entry<E>> entryIterator() {
      return new TreeMultiset$3(TreeMultiset.this);
    }

    @Override
    int distinctElements() {
      return TreeMultiset.this.distinctElements();
    }

    @Override
    public int count(Object element) {
      return TreeMultiset.this.count(element);
    }
  }

  /** A distinct element with its count, and its neighbours in the chain. */
  static final class AvlNode<E> {
    private final E element;
    /**
     * setCount sets this to 0 when it takes the node out of the map and the chain.
     */
    int count;
    /**
     * pred and succ are changed only through link, called from setCount and create.
     */
    AvlNode<E> pred;
    AvlNode<E> succ;

    AvlNode(E element, int count) {
      this.element = element;
      this.count = count;
    }

    E getElement() {
      return element;
    }

    int getCount() {
      return count;
    }

    AvlNode<E> succ() {
      return succ;
    }

    AvlNode<E> pred() {
      return pred;
    }
  }
}
