/*
 * Holds an edge's source and target, both non-null, with equality, hashing and text that all
 * respect their order.
 */
package android.media.internal.guava_common.graph;

import static android.media.internal.guava_common.base.Preconditions.checkNotNull;

import java.util.Objects;

import javax.annotation.CheckForNull;

/** The two nodes of a directed edge: its source and its target. */
public final class EndpointPair<N> {
  private final N nodeU;
  private final N nodeV;

  private EndpointPair(N nodeU, N nodeV) {
    // A null source or target is rejected here, so the other methods never see null.
    this.nodeU = checkNotNull(nodeU);
    this.nodeV = checkNotNull(nodeV);
  }

  public static <N> EndpointPair<N> ordered(N source, N target) {
    return new EndpointPair<>(source, target);
  }

  public N nodeU() {
    return nodeU;
  }

  public N nodeV() {
    return nodeV;
  }

  /** The node at the other end from node. */
  public N adjacentNode(Object node) {
    // For a self-loop, node equals nodeU and nodeV is returned, which is the same node; a node
    // that is neither end throws IllegalArgumentException.
    if (node.equals(nodeU)) {
      return nodeV;
    } else if (node.equals(nodeV)) {
      return nodeU;
    }
    throw new IllegalArgumentException("EndpointPair " + this + " does not contain node " + node);
  }

  @Override
  public boolean equals(@CheckForNull Object obj) {
    // Order matters: <A -> B> does not equal <B -> A>. hashCode hashes the two nodes in the same
    // order to stay consistent with this.
    return obj instanceof EndpointPair
        && nodeU.equals(((EndpointPair<?>) obj).nodeU)
        && nodeV.equals(((EndpointPair<?>) obj).nodeV);
  }

  @Override
  public int hashCode() {
    return Objects.hash(nodeU, nodeV);
  }

  @Override
  public String toString() {
    return "<" + nodeU + " -> " + nodeV + ">";
  }
}
