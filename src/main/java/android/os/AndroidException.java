/*
 * A checked Exception whose three constructors pass no message, a message, or a message and a
 * cause straight up to Exception.
 */
package android.os;

/** Base of the framework's checked exceptions. */
public class AndroidException extends Exception {
  public AndroidException() {}

  public AndroidException(String name) {
    super(name);
  }

  public AndroidException(String name, Throwable cause) {
    super(name, cause);
  }
}
