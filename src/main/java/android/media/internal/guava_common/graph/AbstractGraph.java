/*
 * Builds the edge views of a directed graph from nodes(), predecessors() and successors(), which
 * subclasses supply. edges() is recomputed on every iteration, while incidentEdges() copies the
 * current edges of one node.
 */
package android.media.internal.guava_common.graph;

import android.media.internal.guava_common.collect.Iterators;

import java.util.AbstractSet;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/** A directed graph whose edges and incident edges come from its nodes' successors. */
public abstract class AbstractGraph<N> implements Graph<N> {
  /** A view of the edges: one from each node to each of its successors. */
  @Override
  public Set<EndpointPair<N>> edges() {
    return new AbstractSet<EndpointPair<N>>() {
      @Override
      public Iterator<EndpointPair<N>> iterator() {
        // Streams every node's successors lazily, so each iteration reflects the graph as it is at
        // that moment.
        return nodes().stream()
            .flatMap(u -> successors(u).stream().map(v -> EndpointPair.ordered(u, v)))
            .iterator();
      }

      @Override
      public int size() {
        // No count is kept, so size walks every edge, and contains, left to AbstractSet, also
        // scans.
        return Iterators.size(iterator());
      }
    };
  }

  @Override
  public Set<EndpointPair<N>> incidentEdges(N node) {
    // A snapshot, not a view, so later edge changes do not show. The LinkedHashSet keeps incoming
    // edges first, then outgoing, and stores a pair only once if both loops produce equal pairs.
    Set<EndpointPair<N>> edges = new LinkedHashSet<>();
    for (N predecessor : predecessors(node)) {
      edges.add(EndpointPair.ordered(predecessor, node));
    }
    for (N successor : successors(node)) {
      edges.add(EndpointPair.ordered(node, successor));
    }
    return Collections.unmodifiableSet(edges);
  }

  protected void $$robo$init() {}
}
