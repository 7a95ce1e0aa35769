/*
 * Wraps an executor so each data-stack callback runs where its owner chose. The owners pass a
 * handler's post, so callbacks run on that handler's looper.
 */
package com.android.internal.telephony.data;

import java.util.concurrent.Executor;

/** A callback of the data stack, called on the executor that it was made with. */
public class DataCallback {
  private final Executor mExecutor;

  /** A callback made without an executor: invokeFromExecutor cannot run on it. */
  public DataCallback() {
    this(null);
  }

  public DataCallback(Executor executor) {
    mExecutor = executor;
  }

  /** The host's per-instance hook; a linked subclass fills its own data here. */
  protected void $$robo$init() {}

  public void invokeFromExecutor(Runnable runnable) {
    mExecutor.execute(runnable);
  }
}
