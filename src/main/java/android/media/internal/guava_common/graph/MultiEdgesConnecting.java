/*
 * Presents, as a set, the out edges of one node whose other end is targetNode, reading the node's
 * edge-to-node map on each call rather than copying it.
 */
package android.media.internal.guava_common.graph;

import android.media.internal.guava_common.collect.Iterators;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

import javax.annotation.CheckForNull;

/** The edges of a node that lead to targetNode, a view of the node's map of out edges. */
abstract class MultiEdgesConnecting<E> extends AbstractSet<E> {
  private final Map<E, ?> outEdgeToNode;
  private final Object targetNode;

  MultiEdgesConnecting(Map<E, ?> outEdgeToNode, Object targetNode) {
    this.outEdgeToNode = outEdgeToNode;
    this.targetNode = targetNode;
  }

  /** For a subclass that the host creates without a map. */
  MultiEdgesConnecting() {
    // With an empty map and a new Object, the inherited iterator and contains find no edge.
    this(Map.of(), new Object());
  }

  @Override
  public Iterator<E> iterator() {
    // Scans every out edge, so iterating costs the node's out-degree; the returned iterator cannot
    // remove.
    return Iterators.unmodifiableIterator(
        outEdgeToNode.entrySet().stream()
            .filter(entry -> targetNode.equals(entry.getValue()))
            .map(Map.Entry::getKey)
            .iterator());
  }

  @Override
  public boolean contains(@CheckForNull Object edge) {
    // An edge not in the map gives null, which targetNode never equals, so it is not contained.
    return targetNode.equals(outEdgeToNode.get(edge));
  }

  protected void $$robo$init() {}
}
