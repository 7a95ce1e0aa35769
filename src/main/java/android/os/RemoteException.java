/*
 * The checked exception for failed binder calls, with two helpers that wrap it in an unchecked
 * RuntimeException and throw it.
 */
package android.os;

/** A binder call failed. */
public class RemoteException extends AndroidException {
  public RemoteException() {}

  public RemoteException(String message) {
    super(message);
  }

  /** Rethrows a system server's failure, which the caller cannot recover from, unchecked. */
  public RuntimeException rethrowFromSystemServer() {
    // Always throws. The return type lets callers write throw e.rethrowFromSystemServer() so that
    // the calling method ends there.
    throw new RuntimeException(this);
  }

  public RuntimeException rethrowAsRuntimeException() {
    throw new RuntimeException(this);
  }
}
