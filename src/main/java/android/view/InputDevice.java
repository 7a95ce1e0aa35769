/*
 * Names the input source values that are compared against InputEvent.getSource.
 */
package android.view;

/** The kinds of device that input comes from. */
public final class InputDevice {
  /**
   * The source that every MotionEvent starts with.
   */
  public static final int SOURCE_TOUCHSCREEN = 0x00001002;
  /** A touch pad that moves the focus rather than a pointer, as on a remote control. */
  public static final int SOURCE_TOUCH_NAVIGATION = 0x00200000;

  private InputDevice() {}
}
