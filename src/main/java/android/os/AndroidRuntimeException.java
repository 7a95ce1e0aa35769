/*
 * An unchecked exception built from a message or from a cause, each passed straight to
 * RuntimeException.
 */
package android.os;

/** Base of the framework's unchecked exceptions. */
public class AndroidRuntimeException extends RuntimeException {
  public AndroidRuntimeException(String name) {
    super(name);
  }

  public AndroidRuntimeException(Exception cause) {
    super(cause);
  }
}
