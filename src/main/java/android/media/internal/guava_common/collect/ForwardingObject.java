/*
 * Base for the forwarding types: subclasses supply delegate(), and toString already passes through
 * to it.
 */
package android.media.internal.guava_common.collect;

/** An object that passes its calls on to the object that delegate() gives. */
public abstract class ForwardingObject {
  protected ForwardingObject() {}

  protected abstract Object delegate();

  protected void $$robo$init() {}

  @Override
  public String toString() {
    return delegate().toString();
  }
}
