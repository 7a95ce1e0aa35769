/*
 * Five-argument form of BiConsumer; PooledLambda builds messages from it.
 */
package com.android.internal.util.function;

/** Takes five arguments and returns nothing. */
public interface QuintConsumer<A, B, C, D, E> {
  void accept(A a, B b, C c, D d, E e);
}
