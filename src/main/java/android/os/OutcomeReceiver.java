/*
 * Result callback with an error path that is ignored by default.
 */
package android.os;

/** Receives the outcome of an asynchronous call: a result, or the error that ended it. */
public interface OutcomeReceiver<R, E extends Throwable> {
  void onResult(R result);

  default void onError(E error) {}
}
