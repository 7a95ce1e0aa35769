/*
 * Lists the nodes reachable from given start nodes in breadth-first, depth-first pre-order or
 * depth-first post-order, asking the graph only for successors. Each public method checks and
 * deduplicates the start nodes at once, then returns an iterable built around them. The iterators
 * come from Traversal, and each keeps its own set of visited nodes, so a node is returned once
 * even in a graph with cycles. Nodes need consistent equals and hashCode, because visited is a
 * HashSet.
 */
package android.media.internal.guava_common.graph;

import static android.media.internal.guava_common.base.Preconditions.checkNotNull;

import android.media.internal.guava_common.collect.AbstractIterator;
import android.media.internal.guava_common.collect.ImmutableSet;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/** Walks a graph from its start nodes, each node once, in one of three orders. */
public class Traverser<N> {
  private final SuccessorsFunction<N> successorFunction;

  private Traverser(SuccessorsFunction<N> successorFunction) {
    this.successorFunction = successorFunction;
  }

  /** A traverser of the graph whose successors graph gives. */
  public static <N> Traverser<N> forGraph(SuccessorsFunction<N> graph) {
    return new Traverser<>(checkNotNull(graph));
  }

  /** The nodes reachable from startNode, nearer ones first. */
  @SuppressWarnings("unchecked")
  public final Iterable<N> breadthFirst(N startNode) {
    return breadthFirst(ImmutableSet.of(startNode));
  }

  @SuppressWarnings("unchecked")
  public final Iterable<N> breadthFirst(Iterable<? extends N> startNodes) {
    return new Traverser$3(this, validate(startNodes));
  }

  /** The nodes reachable from startNode, each before those reached through it. */
  @SuppressWarnings("unchecked")
  public final Iterable<N> depthFirstPreOrder(N startNode) {
    return depthFirstPreOrder(ImmutableSet.of(startNode));
  }

  @SuppressWarnings("unchecked")
  public final Iterable<N> depthFirstPreOrder(Iterable<? extends N> startNodes) {
    return new Traverser$4(this, validate(startNodes));
  }

  /** The nodes reachable from startNode, each after those reached through it. */
  @SuppressWarnings("unchecked")
  public final Iterable<N> depthFirstPostOrder(N startNode) {
    return depthFirstPostOrder(ImmutableSet.of(startNode));
  }

  @SuppressWarnings("unchecked")
  public final Iterable<N> depthFirstPostOrder(Iterable<? extends N> startNodes) {
    return new Traverser$5(this, validate(startNodes));
  }

  Traversal<N> newTraversal() {
    return new Traversal<>(successorFunction);
  }

  /** The start nodes, each once; a node that the graph lacks fails when its successors are asked. */
  private ImmutableSet<N> validate(Iterable<? extends N> startNodes) {
    List<N> nodes = new ArrayList<>();
    // Asking for successors here makes a bad start node fail when the traversal is requested, not
    // later while iterating.
    for (N node : startNodes) {
      successorFunction.successors(node);
      nodes.add(node);
    }
    // Duplicates are dropped, and each node keeps the position of its first occurrence.
    return ImmutableSet.copyOf(nodes);
  }

  /** One walk's orders; each iterator keeps the nodes that it has visited. */
  static final class Traversal<N> {
    private final SuccessorsFunction<N> successorFunction;

    Traversal(SuccessorsFunction<N> successorFunction) {
      this.successorFunction = successorFunction;
    }

    Iterator<N> breadthFirst(Iterator<? extends N> startNodes) {
      Set<N> visited = new HashSet<>();
      Deque<N> queue = new ArrayDeque<>();
      // Start nodes are marked visited and queued right away, in order, so all of them come before
      // any successor.
      startNodes.forEachRemaining(node -> {
        if (visited.add(node)) {
          queue.add(node);
        }
      });
      return new AbstractIterator<N>() {
        @Override
        protected N computeNext() {
          N node = queue.poll();
          if (node == null) {
            return endOfData();
          }
          for (N successor : successorFunction.successors(node)) {
            // Marking a node when it is queued, not when it is taken, keeps a node reachable two
            // ways from being queued twice. With A -> B, A -> C, B -> D the order from A is A, B,
            // C, D.
            if (visited.add(successor)) {
              queue.add(successor);
            }
          }
          return node;
        }
      };
    }

    Iterator<N> preOrder(Iterator<? extends N> startNodes) {
      Set<N> visited = new HashSet<>();
      Deque<Iterator<? extends N>> stack = new ArrayDeque<>();
      stack.push(startNodes);
      return new AbstractIterator<N>() {
        @Override
        protected N computeNext() {
          while (!stack.isEmpty()) {
            Iterator<? extends N> top = stack.peek();
            // An exhausted iterator means every successor of that node, or every start node at the
            // bottom of the stack, has been handled.
            if (!top.hasNext()) {
              stack.pop();
              continue;
            }
            N node = top.next();
            if (visited.add(node)) {
              // A node's successors are pushed as it is returned, so they come next; a node
              // already visited is skipped. With A -> B, A -> C, B -> D the order from A is A, B,
              // D, C.
              stack.push(successorFunction.successors(node).iterator());
              return node;
            }
          }
          return endOfData();
        }
      };
    }

    Iterator<N> postOrder(Iterator<? extends N> startNodes) {
      Set<N> visited = new HashSet<>();
      // Each node on the path has its successors' iterator on the stack, above that of startNodes.
      Deque<N> path = new ArrayDeque<>();
      Deque<Iterator<? extends N>> stack = new ArrayDeque<>();
      stack.push(startNodes);
      return new AbstractIterator<N>() {
        @Override
        protected N computeNext() {
          while (!stack.isEmpty()) {
            Iterator<? extends N> top = stack.peek();
            // When a node's successor iterator runs out, that node is finished and is returned.
            // When the start nodes' iterator runs out, path is empty and the walk ends.
            if (!top.hasNext()) {
              stack.pop();
              if (!path.isEmpty()) {
                return path.pop();
              }
              continue;
            }
            N node = top.next();
            if (visited.add(node)) {
              path.push(node);
              // Nothing is returned yet; the loop goes on into this node's successors. With A ->
              // B, A -> C, B -> D the order from A is D, B, C, A.
              stack.push(successorFunction.successors(node).iterator());
            }
          }
          return endOfData();
        }
      };
    }
  }
}
