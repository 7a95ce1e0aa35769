/*
 * Stores a directed graph as a map from each node to its DirectedGraphConnections, kept in a
 * linked hash map so nodes come back in the order added. Every query looks up the node's
 * connections, fails for a node not in the graph, and answers from those connections. putEdge adds
 * any missing nodes and then records the edge at both ends: as a predecessor of the target and as
 * a successor of the source.
 */
package android.media.internal.guava_common.graph;

import static android.media.internal.guava_common.base.Preconditions.checkArgument;

import android.media.internal.guava_common.collect.Iterators;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

/** The directed graph that GraphBuilder builds: each node keeps its own connections. */
final class StandardMutableGraph<N> extends AbstractGraph<N> implements MutableGraph<N> {
  private final boolean allowsSelfLoops;
  private final ElementOrder<N> incidentEdgeOrder;
  private final MapIteratorCache<N, DirectedGraphConnections<N>> nodeConnections;

  StandardMutableGraph(GraphBuilder<? super N> builder) {
    this.allowsSelfLoops = builder.allowsSelfLoops;
    this.incidentEdgeOrder = builder.incidentEdgeOrder.cast();
    this.nodeConnections = new MapIteratorCache<>(new LinkedHashMap<>());
  }

  @Override
  public Set<N> nodes() {
    return nodeConnections.unmodifiableKeySet();
  }

  @Override
  public boolean isDirected() {
    return true;
  }

  @Override
  public boolean allowsSelfLoops() {
    return allowsSelfLoops;
  }

  @Override
  public ElementOrder<N> nodeOrder() {
    return ElementOrder.insertion();
  }

  @Override
  public ElementOrder<N> incidentEdgeOrder() {
    return incidentEdgeOrder;
  }

  @Override
  public Set<N> adjacentNodes(N node) {
    return connections(node).adjacentNodes();
  }

  @Override
  public Set<N> predecessors(N node) {
    return connections(node).predecessors();
  }

  @Override
  public Set<N> successors(N node) {
    return connections(node).successors();
  }

  @Override
  public Set<EndpointPair<N>> incidentEdges(N node) {
    DirectedGraphConnections<N> connections = connections(node);
    // The set is a live view: each iteration asks the node's current connections, so edges added
    // later show up.
    return new AbstractSet<EndpointPair<N>>() {
      @Override
      public Iterator<EndpointPair<N>> iterator() {
        return connections.incidentEdgeIterator(node);
      }

      @Override
      public int size() {
        // Counts by walking every incident edge, so size costs the node's degree on each call.
        return Iterators.size(iterator());
      }
    };
  }

  @Override
  public boolean addNode(N node) {
    // A node already present keeps its connections; only a new node gets a fresh, empty one built
    // with the graph's incident edge order.
    if (nodeConnections.containsKey(node)) {
      return false;
    }
    nodeConnections.put(node, DirectedGraphConnections.of(incidentEdgeOrder));
    return true;
  }

  @Override
  public boolean putEdge(N nodeU, N nodeV) {
    // This check runs before any node is added, so a refused self-loop leaves the graph as it was.
    checkArgument(
        allowsSelfLoops || !nodeU.equals(nodeV),
        "Cannot add self-loop edge on node " + nodeU + ", as self-loops are not allowed.");
    addNode(nodeU);
    addNode(nodeV);
    connections(nodeV).addPredecessor(nodeU);
    // Adding an edge a second time leaves both ends unchanged. The result of addSuccessor alone
    // tells whether the edge is new: true on the first putEdge(A, B) and false on the second.
    return connections(nodeU).addSuccessor(nodeV);
  }

  private DirectedGraphConnections<N> connections(N node) {
    DirectedGraphConnections<N> connections = nodeConnections.get(node);
    // Throws IllegalArgumentException for a node that was never added.
    checkArgument(connections != null, "Node " + node + " is not an element of this graph.");
    return connections;
  }
}
