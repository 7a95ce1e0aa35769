/*
 * Turns a stream of single-pointer touches into tap, scroll and fling calls on one listener.
 * onTouchEvent keeps the down event, the last position and time, and whether the touch has left
 * the slop. DOWN resets these, MOVE reports scrolls once the touch is past the slop, and UP
 * reports either a tap or, from the speed since the last move, a fling. The state covers one touch
 * at a time and takes no lock, so events must arrive in order.
 */
package android.view;

/**
 * Tells taps, scrolls and flings apart in a stream of touches. A touch that stays within the touch
 * slop is a tap when it ends; one that goes beyond it scrolls, and is a fling where it ends faster
 * than the minimum fling velocity.
 */
public class GestureDetector {
  /** Pixels that a touch may move and still be a tap. */
  static final int TOUCH_SLOP = 8;
  /** Pixels a second that a scroll must end at to be a fling. */
  static final int MINIMUM_FLING_VELOCITY = 50;

  private final OnGestureListener mListener;
  /**
   * Null outside a touch, so a MOVE or UP with no DOWN before it is ignored.
   */
  private MotionEvent mCurrentDownEvent;
  private float mLastX;
  private float mLastY;
  private long mLastTime;
  private boolean mScrolling;

  public GestureDetector(OnGestureListener listener) {
    mListener = listener;
  }

  /** Hears the gestures that the detector tells apart. */
  public interface OnGestureListener {
    boolean onDown(MotionEvent e);

    void onShowPress(MotionEvent e);

    boolean onSingleTapUp(MotionEvent e);

    boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

    void onLongPress(MotionEvent e);

    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
  }

  /** Takes the next touch of the stream; true where the listener handled what it made of it. */
  public boolean onTouchEvent(MotionEvent ev) {
    switch (ev.getActionMasked()) {
      case MotionEvent.ACTION_DOWN -> {
        mCurrentDownEvent = ev;
        mLastX = ev.getX();
        mLastY = ev.getY();
        mLastTime = ev.getEventTime();
        mScrolling = false;
        return mListener.onDown(ev);
      }
      case MotionEvent.ACTION_MOVE -> {
        if (mCurrentDownEvent == null) {
          return false;
        }
        if (!mScrolling) {
          float dx = ev.getX() - mCurrentDownEvent.getX();
          float dy = ev.getY() - mCurrentDownEvent.getY();
          // Compares squared distances, so no square root is needed: a move of (6, 6) gives 72 >
          // 64 and starts a scroll, while (5, 5) gives 50 and stays a tap. Once set, the flag
          // stays until the next DOWN.
          mScrolling = dx * dx + dy * dy > TOUCH_SLOP * TOUCH_SLOP;
        }
        if (!mScrolling) {
          return false;
        }
        // Distances are last minus current, so moving right by 10 reports -10. On the first
        // scrolling move, the last position is still the down's, so that call reports the whole
        // move since the down.
        boolean handled = mListener.onScroll(mCurrentDownEvent, ev, mLastX - ev.getX(), mLastY - ev.getY());
        mLastX = ev.getX();
        mLastY = ev.getY();
        mLastTime = ev.getEventTime();
        return handled;
      }
      case MotionEvent.ACTION_UP -> {
        MotionEvent down = mCurrentDownEvent;
        mCurrentDownEvent = null;
        if (down == null) {
          return false;
        }
        if (!mScrolling) {
          return mListener.onSingleTapUp(ev);
        }
        // At least 1 ms, so an UP at the same time as the last move does not divide by zero. For
        // example, 20 px in 100 ms gives 200 px/s, above the 50 px/s minimum.
        long millis = Math.max(1, ev.getEventTime() - mLastTime);
        float velocityX = (ev.getX() - mLastX) * 1000f / millis;
        float velocityY = (ev.getY() - mLastY) * 1000f / millis;
        if (Math.abs(velocityX) > MINIMUM_FLING_VELOCITY || Math.abs(velocityY) > MINIMUM_FLING_VELOCITY) {
          return mListener.onFling(down, ev, velocityX, velocityY);
        }
        return false;
      }
      case MotionEvent.ACTION_CANCEL -> {
        mCurrentDownEvent = null;
        return false;
      }
      default -> {
        return false;
      }
    }
  }
}
