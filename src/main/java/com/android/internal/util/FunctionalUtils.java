/*
 * Lets a lambda that throws checked exceptions stand where a Runnable is required.
 */
package com.android.internal.util;

/** Functional interfaces whose bodies may throw checked exceptions. */
public class FunctionalUtils {
  private FunctionalUtils() {}

  /** A Runnable that may throw; run() passes a checked exception on unchecked. */
  @FunctionalInterface
  public interface ThrowingRunnable extends Runnable {
    void runOrThrow() throws Exception;

    @Override
    default void run() {
      // Runtime exceptions pass through unchanged, checked ones are wrapped with the original as
      // the cause, and Errors are not caught.
      try {
        runOrThrow();
      } catch (RuntimeException e) {
        throw e;
      } catch (Exception e) {
        throw new RuntimeException(e);
      }
    }
  }
}
