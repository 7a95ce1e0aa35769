/*
 * Base of key and motion events: it holds a settable source that routes them and leaves the event
 * time to each subclass. Its package-private constructor limits subclasses to this package.
 */
package android.view;

/** An event from an input device: a key or a motion. */
public abstract class InputEvent {
  private int mSource;

  InputEvent() {}

  /** The kind of device that the event came from, one of InputDevice's SOURCE values. */
  public final int getSource() {
    return mSource;
  }

  public final void setSource(int source) {
    mSource = source;
  }

  public abstract long getEventTime();
}
