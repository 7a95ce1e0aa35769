/*
 * A minimal view node that holds a context, a parent link set by ViewGroup, display properties, a
 * measured size, and touch and key listeners. The tree is walked upward through mParent, so the
 * root view owns the one ViewTreeObserver and ViewRootImpl the whole tree shares, and invalidate
 * reaches the window only through that root. Measuring runs measure, then onMeasure, then
 * setMeasuredDimension. Input arrives through dispatchTouchEvent or dispatchKeyEvent, which pass
 * it to a listener only while the view is enabled.
 */
package android.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** One element of a window's tree of views: it is measured, drawn, and takes touches and keys. */
public class View {
  public static final int VISIBLE = 0;
  public static final int INVISIBLE = 4;
  public static final int GONE = 8;

  private final Context mContext;
  /**
   * Kept by ViewGroup as it adds and removes children; null at the root.
   */
  ViewGroup mParent;
  /** The root of the window that this view is the top of, once it is attached. */
  ViewRootImpl mViewRootImpl;
  /**
   * Every view has one, but callers only ever get the root's, so which one they get changes when
   * the view is added to or removed from a tree.
   */
  private final ViewTreeObserver mTreeObserver = new ViewTreeObserver();
  private OnTouchListener mOnTouchListener;
  private OnKeyListener mOnKeyListener;
  private int mVisibility = VISIBLE;
  private boolean mEnabled = true;
  private float mAlpha = 1f;
  private float mTranslationX;
  private float mTranslationY;
  private int mMeasuredWidth;
  private int mMeasuredHeight;

  public View(Context context) {
    mContext = context;
  }

  public final Context getContext() {
    return mContext;
  }

  public View getRootView() {
    View view = this;
    // A detached view is its own root.
    while (view.mParent != null) {
      view = view.mParent;
    }
    return view;
  }

  /** The observer of the whole tree that this view is in. */
  public ViewTreeObserver getViewTreeObserver() {
    return getRootView().mTreeObserver;
  }

  public ViewRootImpl getViewRootImpl() {
    return getRootView().mViewRootImpl;
  }

  /** Runs action on the main thread, after what is queued there already. */
  public boolean post(Runnable action) {
    // Each call makes a Handler on the main looper; the result is whether the runnable was queued.
    return new Handler(Looper.getMainLooper()).post(action);
  }

  /** Has the window draw again, where this view is in one. */
  public void invalidate() {
    ViewRootImpl root = getViewRootImpl();
    if (root != null) {
      // Only the root's ViewRootImpl is consulted, so a view in a tree that has not been set on a
      // root asks for no draw.
      root.scheduleTraversals();
    }
  }

  /** As invalidate, from any thread. */
  public void postInvalidate() {
    post(this::invalidate);
  }

  public void setVisibility(int visibility) {
    // Stored only: none of these setters asks for a redraw, so a caller that needs one must call
    // invalidate.
    mVisibility = visibility;
  }

  public int getVisibility() {
    return mVisibility;
  }

  public void setEnabled(boolean enabled) {
    mEnabled = enabled;
  }

  public boolean isEnabled() {
    return mEnabled;
  }

  public void setAlpha(float alpha) {
    mAlpha = alpha;
  }

  public float getAlpha() {
    return mAlpha;
  }

  public void setTranslationX(float translationX) {
    mTranslationX = translationX;
  }

  public float getTranslationX() {
    return mTranslationX;
  }

  public void setTranslationY(float translationY) {
    mTranslationY = translationY;
  }

  public float getTranslationY() {
    return mTranslationY;
  }

  /** Works out this view's size within what the two specs allow; onMeasure does the work. */
  public final void measure(int widthMeasureSpec, int heightMeasureSpec) {
    onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  /** Takes all that each spec allows, or nothing where a spec sets no bound. */
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The mode is ignored: makeMeasureSpec(300, AT_MOST) gives a width of 300 here, the same as
    // EXACTLY.
    setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
  }

  protected final void setMeasuredDimension(int measuredWidth, int measuredHeight) {
    mMeasuredWidth = measuredWidth;
    mMeasuredHeight = measuredHeight;
  }

  public final int getMeasuredWidth() {
    return mMeasuredWidth;
  }

  public final int getMeasuredHeight() {
    return mMeasuredHeight;
  }

  public void setOnTouchListener(OnTouchListener listener) {
    mOnTouchListener = listener;
  }

  public void setOnKeyListener(OnKeyListener listener) {
    mOnKeyListener = listener;
  }

  /** Passes a touch to this view's touch listener; true where it took the touch. */
  public boolean dispatchTouchEvent(MotionEvent event) {
    // A disabled view refuses touches even when it has a listener, and a view with no listener
    // takes none.
    return mEnabled && mOnTouchListener != null && mOnTouchListener.onTouch(this, event);
  }

  /** Passes a key to this view's key listener; true where it took the key. */
  public boolean dispatchKeyEvent(KeyEvent event) {
    return mEnabled && mOnKeyListener != null && mOnKeyListener.onKey(this, event.getKeyCode(), event);
  }

  public interface OnTouchListener {
    boolean onTouch(View v, MotionEvent event);
  }

  public interface OnKeyListener {
    boolean onKey(View v, int keyCode, KeyEvent event);
  }

  /** A size and how it binds a view, packed in one int: the mode in the top two bits. */
  public static class MeasureSpec {
    private static final int MODE_SHIFT = 30;
    /**
     * 0x3 shifted by 30 keeps bits 30 and 31, which leaves the other 30 bits for a size of up to
     * 2^30 - 1.
     */
    private static final int MODE_MASK = 0x3 << MODE_SHIFT;
    public static final int UNSPECIFIED = 0;
    public static final int EXACTLY = 1 << MODE_SHIFT;
    public static final int AT_MOST = 2 << MODE_SHIFT;

    public static int makeMeasureSpec(int size, int mode) {
      // A size wider than 30 bits loses its top bits, and mode bits outside the mask are dropped;
      // makeMeasureSpec(100, EXACTLY) gives 0x40000064.
      return (size & ~MODE_MASK) | (mode & MODE_MASK);
    }

    public static int getMode(int measureSpec) {
      // The mode stays in its high bits, so the result compares directly with EXACTLY or AT_MOST.
      return measureSpec & MODE_MASK;
    }

    public static int getSize(int measureSpec) {
      return measureSpec & ~MODE_MASK;
    }
  }
}
