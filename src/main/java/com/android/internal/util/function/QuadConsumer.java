/*
 * Four-argument form of BiConsumer; PooledLambda builds messages from it.
 */
package com.android.internal.util.function;

/** Takes four arguments and returns nothing. */
public interface QuadConsumer<A, B, C, D> {
  void accept(A a, B b, C c, D d);
}
