/*
 * A future that is completed from outside: create makes an empty one, and set, setException or
 * setFuture fill it, each returning the boolean that the superclass method returns.
 */
package android.media.internal.guava_common.util.concurrent;

import android.media.internal.guava_common.annotations.GwtCompatible;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

/** A future that its holder completes by set, setException or setFuture. */
@GwtCompatible
@ElementTypesAreNonnullByDefault
public final class SettableFuture<V> extends FluentFuture.TrustedFuture<V> {
  /**
   * Private, so create is the only way to get one.
   */
  private SettableFuture() {}

  public static <V> SettableFuture<V> create() {
    return new SettableFuture<>();
  }

  @CanIgnoreReturnValue
  @Override
  public boolean set(@ParametricNullness V value) {
    return super.set(value);
  }

  @CanIgnoreReturnValue
  @Override
  public boolean setException(Throwable throwable) {
    return super.setException(throwable);
  }

  @CanIgnoreReturnValue
  @Override
  public boolean setFuture(ListenableFuture<? extends V> future) {
    return super.setFuture(future);
  }
}
