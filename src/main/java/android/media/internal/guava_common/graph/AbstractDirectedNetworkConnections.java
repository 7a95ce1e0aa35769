/*
 * Records, for one node of a directed network, its incoming edges and its outgoing edges, each
 * mapped to the node at the edge's other end. selfLoopCount is raised only by addInEdge.
 * Subclasses define predecessors and successors, and adjacentNodes combines them into one view.
 */
package android.media.internal.guava_common.graph;

import static android.media.internal.guava_common.base.Preconditions.checkNotNull;

import android.media.internal.guava_common.collect.Sets;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

/** The edges into and out of one node of a directed network, each with its other node. */
abstract class AbstractDirectedNetworkConnections<N, E> {
  final Map<E, N> inEdgeMap;
  final Map<E, N> outEdgeMap;
  /** The edges that are in both maps. */
  int selfLoopCount;

  AbstractDirectedNetworkConnections(Map<E, N> inEdgeMap, Map<E, N> outEdgeMap) {
    this.inEdgeMap = inEdgeMap;
    this.outEdgeMap = outEdgeMap;
  }

  abstract Set<N> predecessors();

  abstract Set<N> successors();

  Set<N> adjacentNodes() {
    // A union view: a node that is both a predecessor and a successor appears once, and later
    // changes to either side show through.
    return Sets.union(predecessors(), successors());
  }

  /** A view of the edges in and out, a self-loop once. */
  @SuppressWarnings("unchecked")
  Set<E> incidentEdges() {
    return new AbstractDirectedNetworkConnections$1(this);
  }

  Set<E> outEdges() {
    // A read-only view of the out-edge keys that follows later additions.
    return Collections.unmodifiableSet(outEdgeMap.keySet());
  }

  /** The node that the out edge leads to. */
  N adjacentNode(E edge) {
    // Throws NullPointerException when edge is not an out edge of this node, instead of returning
    // null.
    return checkNotNull(outEdgeMap.get(edge));
  }

  void addInEdge(E edge, N node, boolean isSelfLoop) {
    if (isSelfLoop) {
      // Counted here only, so each self-loop adds one to the count, however many maps it is put
      // into.
      selfLoopCount++;
    }
    inEdgeMap.put(edge, node);
  }

  void addOutEdge(E edge, N node) {
    outEdgeMap.put(edge, node);
  }
}
