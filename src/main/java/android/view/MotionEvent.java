/*
 * An immutable single-pointer touch event, built only through obtain. Each obtain keeps the times,
 * action, position and pressure and sets the source to the touchscreen, which setSource may change
 * later.
 */
package android.view;

/** A touch: where it is, what it does, when, and how hard it presses. */
public final class MotionEvent extends InputEvent {
  public static final int ACTION_MASK = 0xff;
  public static final int ACTION_DOWN = 0;
  public static final int ACTION_UP = 1;
  public static final int ACTION_MOVE = 2;
  public static final int ACTION_CANCEL = 3;

  private final long mDownTime;
  private final long mEventTime;
  private final int mAction;
  private final float mX;
  private final float mY;
  private final float mPressure;

  private MotionEvent(long downTime, long eventTime, int action, float x, float y, float pressure) {
    mDownTime = downTime;
    mEventTime = eventTime;
    mAction = action;
    mX = x;
    mY = y;
    mPressure = pressure;
    // Every event starts as a touchscreen touch, so ViewRootImpl routes it to the views unless
    // setSource changes its source.
    setSource(InputDevice.SOURCE_TOUCHSCREEN);
  }

  /** A touch at full pressure. */
  public static MotionEvent obtain(long downTime, long eventTime, int action, float x, float y, int metaState) {
    return new MotionEvent(downTime, eventTime, action, x, y, 1f);
  }

  /**
   * Keeps only the times, action, position and pressure; size, meta state, precisions, device id
   * and edge flags are accepted and dropped.
   */
  public static MotionEvent obtain(long downTime, long eventTime, int action, float x, float y, float pressure,
      float size, int metaState, float xPrecision, float yPrecision, int deviceId, int edgeFlags) {
    return new MotionEvent(downTime, eventTime, action, x, y, pressure);
  }

  public int getAction() {
    return mAction;
  }

  /** The action without the index of the pointer that it concerns. */
  public int getActionMasked() {
    // Clears every bit above the low byte: an action of 0x105 gives 5.
    return mAction & ACTION_MASK;
  }

  public long getDownTime() {
    return mDownTime;
  }

  @Override
  public long getEventTime() {
    return mEventTime;
  }

  public float getX() {
    return mX;
  }

  public float getY() {
    return mY;
  }

  public float getPressure() {
    return mPressure;
  }
}
