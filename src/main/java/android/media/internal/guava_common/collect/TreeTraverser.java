/*
 * Walks a tree in pre-order or post-order, where a subclass describes the tree only through
 * children(). Both iterators keep explicit stacks of child iterators instead of recursing, so tree
 * depth is limited by heap rather than by the call stack. children() is called for a node when the
 * walk reaches it.
 */
package android.media.internal.guava_common.collect;

import static android.media.internal.guava_common.base.Preconditions.checkNotNull;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;

/** Walks a tree whose children children() gives, from a root, in pre-order or post-order. */
public abstract class TreeTraverser<T> {
  public abstract Iterable<T> children(T root);

  /** The nodes of the tree under root, each before its children. Read live on each iteration. */
  @SuppressWarnings("unchecked")
  public final FluentIterable<T> preOrderTraversal(T root) {
    return new TreeTraverser$2(this, checkNotNull(root));
  }

  /** The nodes of the tree under root, each after its children. Read live on each iteration. */
  @SuppressWarnings("unchecked")
  public final FluentIterable<T> postOrderTraversal(T root) {
    return new TreeTraverser$3(this, checkNotNull(root));
  }

  UnmodifiableIterator<T> preOrderIterator(T root) {
    return new PreOrderIterator(root);
  }

  UnmodifiableIterator<T> postOrderIterator(T root) {
    return new PostOrderIterator(root);
  }

  private final class PreOrderIterator extends UnmodifiableIterator<T> {
    /**
     * Holds only iterators that still have elements, so an empty stack means the walk is over.
     */
    private final Deque<Iterator<T>> stack = new ArrayDeque<>();

    PreOrderIterator(T root) {
      stack.addLast(Iterators.singletonIterator(root));
    }

    @Override
    public boolean hasNext() {
      return !stack.isEmpty();
    }

    @Override
    public T next() {
      Iterator<T> itr = stack.getLast();
      // A null node from children() is rejected.
      T result = checkNotNull(itr.next());
      // The exhausted iterator is popped before the children are pushed, so it never sits under a
      // child iterator and hasNext stays accurate.
      if (!itr.hasNext()) {
        stack.removeLast();
      }
      Iterator<T> childItr = children(result).iterator();
      if (childItr.hasNext()) {
        // Children go on top, so they are visited before the node's remaining siblings. A root A
        // with children B and C, where B has a child D, gives A, B, D, C.
        stack.addLast(childItr);
      }
      return result;
    }
  }

  private final class PostOrderIterator extends AbstractIterator<T> {
    /**
     * nodes and childIterators move in step: the iterator over each node's remaining children sits
     * at the same depth as that node.
     */
    private final Deque<T> nodes = new ArrayDeque<>();
    private final Deque<Iterator<T>> childIterators = new ArrayDeque<>();

    PostOrderIterator(T root) {
      push(root);
    }

    private void push(T node) {
      nodes.addLast(node);
      childIterators.addLast(children(node).iterator());
    }

    @Override
    protected T computeNext() {
      // For a root A with children B and C, and D under B: A, B and D are pushed and D is
      // returned, then B; then C is pushed and returned, then A. The order is D, B, C, A.
      while (!nodes.isEmpty()) {
        Iterator<T> children = childIterators.getLast();
        if (children.hasNext()) {
          // Descends into the next unvisited child before the node itself can be returned.
          push(checkNotNull(children.next()));
        } else {
          childIterators.removeLast();
          // A node is returned only once its children iterator is spent, that is, after all its
          // children.
          return nodes.removeLast();
        }
      }
      return endOfData();
    }
  }
}
