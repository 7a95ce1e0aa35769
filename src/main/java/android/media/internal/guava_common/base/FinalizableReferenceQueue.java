/*
 * Holds a reference queue that the collector fills and drains it in cleanUp, which clears each
 * reference before calling its finalizeReferent.
 */
package android.media.internal.guava_common.base;

import android.media.internal.guava_common.annotations.GwtIncompatible;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;

/**
 * The queue of finalizable references. Each new reference made with it first finalizes the
 * references whose referents the collector has cleared since.
 */
@GwtIncompatible
@ElementTypesAreNonnullByDefault
public class FinalizableReferenceQueue {
  final ReferenceQueue<Object> queue = new ReferenceQueue<>();

  public FinalizableReferenceQueue() {}

  /** Runs finalizeReferent on each reference that the collector has enqueued. */
  void cleanUp() {
    Reference<?> reference;
    // poll does not block, so cleanUp returns as soon as the queue is empty; every reference on
    // the queue must implement FinalizableReference, or the cast throws ClassCastException.
    while ((reference = queue.poll()) != null) {
      reference.clear();
      ((FinalizableReference) reference).finalizeReferent();
    }
  }
}
