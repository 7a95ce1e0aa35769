/*
 * An immutable key event: the action, key code, repeat count and both times are fixed at
 * construction, while the source can still be set through InputEvent.
 */
package android.view;

/** A key going down or coming up. */
public class KeyEvent extends InputEvent {
  public static final int ACTION_DOWN = 0;
  public static final int ACTION_UP = 1;
  public static final int KEYCODE_DPAD_UP = 19;
  public static final int KEYCODE_DPAD_DOWN = 20;
  public static final int KEYCODE_DPAD_LEFT = 21;
  public static final int KEYCODE_DPAD_RIGHT = 22;
  public static final int KEYCODE_DPAD_CENTER = 23;

  private final long mDownTime;
  private final long mEventTime;
  private final int mAction;
  private final int mKeyCode;
  private final int mRepeatCount;

  /**
   * Takes every value as given without checking it. A synthetic press passes the same time for
   * both times and a repeat count of 0.
   */
  public KeyEvent(long downTime, long eventTime, int action, int code, int repeat) {
    mDownTime = downTime;
    mEventTime = eventTime;
    mAction = action;
    mKeyCode = code;
    mRepeatCount = repeat;
  }

  public final int getAction() {
    return mAction;
  }

  public final int getKeyCode() {
    return mKeyCode;
  }

  public final int getRepeatCount() {
    return mRepeatCount;
  }

  public final long getDownTime() {
    return mDownTime;
  }

  @Override
  public final long getEventTime() {
    return mEventTime;
  }
}
