/*
 * The callback that FinalizableReferenceQueue.cleanUp runs on a reference after taking it off the
 * queue.
 */
package android.media.internal.guava_common.base;

import android.media.internal.guava_common.annotations.GwtIncompatible;

/** A reference whose finalizeReferent runs once the collector has cleared its referent. */
@GwtIncompatible
@ElementTypesAreNonnullByDefault
public interface FinalizableReference {
  void finalizeReferent();
}
