/*
 * Collects the settings for a directed graph and passes itself to the graph, which copies them
 * into final fields, so changing the builder after build() leaves that graph as it was.
 */
package android.media.internal.guava_common.graph;

import static android.media.internal.guava_common.base.Preconditions.checkNotNull;

/** Builds directed graphs. */
public final class GraphBuilder<N> {
  /**
   * By default self-loops are refused and incident edges have no order.
   */
  boolean allowsSelfLoops = false;
  ElementOrder<? super N> incidentEdgeOrder = ElementOrder.unordered();

  private GraphBuilder() {}

  public static GraphBuilder<Object> directed() {
    return new GraphBuilder<>();
  }

  public GraphBuilder<N> allowsSelfLoops(boolean allowsSelfLoops) {
    this.allowsSelfLoops = allowsSelfLoops;
    return this;
  }

  /** The order of each node's adjacent nodes and incident edges; unordered or stable. */
  public GraphBuilder<N> incidentEdgeOrder(ElementOrder<? super N> incidentEdgeOrder) {
    this.incidentEdgeOrder = checkNotNull(incidentEdgeOrder);
    return this;
  }

  public <N1 extends N> MutableGraph<N1> build() {
    return new StandardMutableGraph<>(this);
  }
}
