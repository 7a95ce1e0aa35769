/*
 * Records, for one node of a directed graph, which nodes are its predecessors and which are its
 * successors, with a count of each. When the incident edge order is stable it also records the
 * sequence in which the connections were made. Each neighbour maps to one of three marker objects;
 * adding a predecessor or a successor upgrades the marker and appends to the sequence. The graph
 * keeps one instance per node, and for each edge it calls addPredecessor on the target and
 * addSuccessor on the source.
 */
package android.media.internal.guava_common.graph;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Stream;

import javax.annotation.CheckForNull;

/** The nodes next to one node of a directed graph: its predecessors and its successors. */
final class DirectedGraphConnections<N> {
  /**
   * Markers are compared with ==, so only these three objects count; a node absent from the map
   * gives null, which matches none of them.
   */
  private static final Object PRED = new Object();
  private static final Object SUCC = new Object();
  private static final Object PRED_AND_SUCC = new Object();

  /** Each adjacent node, with PRED, SUCC or PRED_AND_SUCC. */
  final Map<N, Object> adjacentNodeValues = new HashMap<>();
  /** The connections in the order they were made where that order is kept, else null. */
  @CheckForNull final List<NodeConnection<N>> orderedNodeConnections;
  int predecessorCount;
  int successorCount;

  private DirectedGraphConnections(@CheckForNull List<NodeConnection<N>> orderedNodeConnections) {
    this.orderedNodeConnections = orderedNodeConnections;
  }

  static <N> DirectedGraphConnections<N> of(ElementOrder<N> incidentEdgeOrder) {
    // Only STABLE keeps a list; UNORDERED and INSERTION both get null, and adjacentNodes then
    // reads the map's keys.
    return new DirectedGraphConnections<>(
        incidentEdgeOrder.type() == ElementOrder.Type.STABLE ? new ArrayList<>() : null);
  }

  static boolean isPredecessor(@CheckForNull Object value) {
    return value == PRED || value == PRED_AND_SUCC;
  }

  static boolean isSuccessor(@CheckForNull Object value) {
    return value == SUCC || value == PRED_AND_SUCC;
  }

  /** A connection to a node, as a predecessor or as a successor. */
  abstract static class NodeConnection<N> {
    final N node;

    NodeConnection(N node) {
      this.node = node;
    }

    static final class Pred<N> extends NodeConnection<N> {
      Pred(N node) {
        super(node);
      }
    }

    static final class Succ<N> extends NodeConnection<N> {
      Succ(N node) {
        super(node);
      }
    }
  }

  @SuppressWarnings("unchecked")
  Set<N> adjacentNodes() {
    if (orderedNodeConnections == null) {
      return Collections.unmodifiableSet(adjacentNodeValues.keySet());
    }
    return new DirectedGraphConnections$1(this);
  }

  @SuppressWarnings("unchecked")
  Set<N> predecessors() {
    return (Set<N>) (Set<?>) new DirectedGraphConnections$2(this);
  }

  @SuppressWarnings("unchecked")
  Set<N> successors() {
    return new DirectedGraphConnections$3(this);
  }

  /** The edges to and from thisNode, a self-loop once. */
  @SuppressWarnings("unchecked")
  Iterator<EndpointPair<N>> incidentEdgeIterator(N thisNode) {
    // A self-loop makes thisNode both a predecessor and a successor of itself, so either branch
    // yields <n -> n> twice in this stream.
    Stream<EndpointPair<N>> resultWithDoubleSelfLoop;
    if (orderedNodeConnections == null) {
      // Without a list, every edge from a predecessor comes first, then every edge to a successor.
      resultWithDoubleSelfLoop =
          Stream.concat(
              predecessors().stream().map(predecessor -> EndpointPair.ordered(predecessor, thisNode)),
              successors().stream().map(successor -> EndpointPair.ordered(thisNode, successor)));
    } else {
      // With a list, there is one pair per recorded connection in the order made; a Succ entry
      // points away from thisNode and a Pred entry points toward it.
      resultWithDoubleSelfLoop =
          orderedNodeConnections.stream()
              .map(
                  connection ->
                      connection instanceof NodeConnection.Succ
                          ? EndpointPair.ordered(thisNode, connection.node)
                          : EndpointPair.ordered(connection.node, thisNode));
    }
    return new DirectedGraphConnections$4(
        this, resultWithDoubleSelfLoop.iterator(), new AtomicBoolean(false));
  }

  /** Adds node as a predecessor, and returns whether it was new as one. */
  boolean addPredecessor(N node) {
    // Example: X first added as a successor maps to SUCC. Adding it as a predecessor turns that
    // into PRED_AND_SUCC and raises predecessorCount by one. Adding it again returns false and
    // changes nothing.
    Object previous = adjacentNodeValues.get(node);
    if (isPredecessor(previous)) {
      return false;
    }
    adjacentNodeValues.put(node, previous == SUCC ? PRED_AND_SUCC : PRED);
    predecessorCount++;
    // A node that is both a predecessor and a successor gets two list entries, one Pred and one
    // Succ.
    if (orderedNodeConnections != null) {
      orderedNodeConnections.add(new NodeConnection.Pred<>(node));
    }
    return true;
  }

  /** Adds node as a successor, and returns whether it was new as one. */
  boolean addSuccessor(N node) {
    Object previous = adjacentNodeValues.get(node);
    if (isSuccessor(previous)) {
      return false;
    }
    adjacentNodeValues.put(node, previous == PRED ? PRED_AND_SUCC : SUCC);
    successorCount++;
    if (orderedNodeConnections != null) {
      orderedNodeConnections.add(new NodeConnection.Succ<>(node));
    }
    return true;
  }
}
