/*
 * Stores a directed network as two insertion-ordered maps: each node to its
 * DirectedMultiNetworkConnections, and each edge to its source node. Node queries go through
 * connections, which fails for an unknown node. incidentNodes takes the source from the edge map
 * and asks the source's connections for the other end. addEdge checks the edge against both maps
 * and the flags, then adds any missing nodes and records the edge at both ends and in the edge
 * map.
 */
package android.media.internal.guava_common.graph;

import static android.media.internal.guava_common.base.Preconditions.checkArgument;

import java.util.LinkedHashMap;
import java.util.Set;

/** The directed network that NetworkBuilder builds: each node keeps its own edges. */
final class StandardMutableNetwork<N, E> extends AbstractNetwork<N, E> implements MutableNetwork<N, E> {
  private final boolean allowsParallelEdges;
  private final boolean allowsSelfLoops;
  private final MapIteratorCache<N, DirectedMultiNetworkConnections<N, E>> nodeConnections =
      new MapIteratorCache<>(new LinkedHashMap<>());
  /** Each edge, with the node it comes from. */
  private final MapIteratorCache<E, N> edgeToReferenceNode = new MapIteratorCache<>(new LinkedHashMap<>());

  StandardMutableNetwork(NetworkBuilder<?, ?> builder) {
    this.allowsParallelEdges = builder.allowsParallelEdges;
    this.allowsSelfLoops = builder.allowsSelfLoops;
  }

  @Override
  public Set<N> nodes() {
    return nodeConnections.unmodifiableKeySet();
  }

  @Override
  public Set<E> edges() {
    return edgeToReferenceNode.unmodifiableKeySet();
  }

  @Override
  public boolean isDirected() {
    return true;
  }

  @Override
  public boolean allowsParallelEdges() {
    return allowsParallelEdges;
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
  public Set<E> incidentEdges(N node) {
    return connections(node).incidentEdges();
  }

  @Override
  public Set<E> outEdges(N node) {
    return connections(node).outEdges();
  }

  @Override
  public EndpointPair<N> incidentNodes(E edge) {
    // An unknown edge has no source here and fails this check with IllegalArgumentException.
    N source = edgeToReferenceNode.get(edge);
    checkArgument(source != null, "Edge " + edge + " is not an element of this graph.");
    return EndpointPair.ordered(source, connections(source).adjacentNode(edge));
  }

  @Override
  public boolean addNode(N node) {
    if (nodeConnections.containsKey(node)) {
      return false;
    }
    nodeConnections.put(node, DirectedMultiNetworkConnections.of());
    return true;
  }

  @Override
  public boolean addEdge(N nodeU, N nodeV, E edge) {
    EndpointPair<N> endpoints = EndpointPair.ordered(nodeU, nodeV);
    // An edge already present must join the same nodes in the same direction. With e on A -> B,
    // addEdge(A, B, e) returns false and addEdge(B, A, e) throws. This check comes before the
    // parallel check, so re-adding an edge never counts as parallel to itself.
    if (edgeToReferenceNode.containsKey(edge)) {
      checkArgument(
          incidentNodes(edge).equals(endpoints),
          "Edge " + edge + " already joins " + incidentNodes(edge) + ", not " + endpoints + ".");
      return false;
    }
    // nodeU is tested first because connections throws for a node not yet added, and such a node
    // has no edges anyway.
    boolean isParallel =
        nodeConnections.containsKey(nodeU) && !connections(nodeU).edgesConnecting(nodeV).isEmpty();
    checkArgument(
        allowsParallelEdges || !isParallel,
        "Nodes " + nodeU + " and " + nodeV + " are already joined by an edge, and parallel edges are not allowed.");
    boolean isSelfLoop = nodeU.equals(nodeV);
    checkArgument(
        allowsSelfLoops || !isSelfLoop,
        "Cannot add self-loop edge on node " + nodeU + ", as self-loops are not allowed.");
    // All checks come before these writes, so a refused edge adds no node.
    addNode(nodeU);
    addNode(nodeV);
    connections(nodeU).addOutEdge(edge, nodeV);
    connections(nodeV).addInEdge(edge, nodeU, isSelfLoop);
    // The edge map is written last, and edges() lists edges in the order added.
    edgeToReferenceNode.put(edge, nodeU);
    return true;
  }

  private DirectedMultiNetworkConnections<N, E> connections(N node) {
    DirectedMultiNetworkConnections<N, E> connections = nodeConnections.get(node);
    checkArgument(connections != null, "Node " + node + " is not an element of this graph.");
    return connections;
  }
}
