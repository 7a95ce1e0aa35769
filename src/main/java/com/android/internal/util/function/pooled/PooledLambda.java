/*
 * Each obtainMessage overload captures its function and arguments in a Runnable and wraps that in
 * a Message from Message.obtain with no target handler. Sending the message through a Handler
 * supplies the target, and handling it runs the call.
 */
package com.android.internal.util.function.pooled;

import android.os.Message;
import com.android.internal.util.function.QuadConsumer;
import com.android.internal.util.function.QuintConsumer;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

/** Messages that call a function with the given arguments when their handler handles them. */
public final class PooledLambda {
  private PooledLambda() {}

  public static <A> Message obtainMessage(Consumer<? super A> function, A arg1) {
    // Arguments are captured as references when the message is made, so the function sees any
    // change made to a mutable argument before the message is handled.
    return Message.obtain(null, () -> function.accept(arg1));
  }

  public static <A, B> Message obtainMessage(BiConsumer<? super A, ? super B> function, A arg1, B arg2) {
    return Message.obtain(null, () -> function.accept(arg1, arg2));
  }

  public static <A, B, C, D> Message obtainMessage(
      QuadConsumer<? super A, ? super B, ? super C, ? super D> function, A arg1, B arg2, C arg3, D arg4) {
    return Message.obtain(null, () -> function.accept(arg1, arg2, arg3, arg4));
  }

  public static <A, B, C, D, E> Message obtainMessage(
      QuintConsumer<? super A, ? super B, ? super C, ? super D, ? super E> function,
      A arg1, B arg2, C arg3, D arg4, E arg5) {
    return Message.obtain(null, () -> function.accept(arg1, arg2, arg3, arg4, arg5));
  }
}
