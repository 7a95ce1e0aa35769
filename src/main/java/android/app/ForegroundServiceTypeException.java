/*
 * Abstract, so only subclasses are thrown; as an IllegalStateException it is unchecked and is
 * caught by handlers of that type.
 */
package android.app;

/** A foreground service was started without a type that it needs. */
public abstract class ForegroundServiceTypeException extends IllegalStateException {
  public ForegroundServiceTypeException() {}

  public ForegroundServiceTypeException(String message) {
    super(message);
  }

  /** The host's per-instance hook; a linked subclass fills its own data here. */
  protected void $$robo$init() {}
}
