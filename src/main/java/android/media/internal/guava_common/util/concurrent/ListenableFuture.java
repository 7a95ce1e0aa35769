package android.media.internal.guava_common.util.concurrent;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

/** A Future that runs its listeners, each on its executor, once it is done. */
@ElementTypesAreNonnullByDefault
public interface ListenableFuture<V extends Object> extends Future<V> {
  /** Runs listener on executor when this future is done, or at once where it already is. */
  void addListener(Runnable listener, Executor executor);
}
