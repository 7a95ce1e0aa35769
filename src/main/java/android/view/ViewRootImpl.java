/*
 * Joins a window to its view tree: setView links the root view back, and views ask it to draw
 * through scheduleTraversals. Drawing runs on the main thread. It asks the tree's pre-draw
 * listeners first, then numbers the frame and either hands pending surface changes to a sync
 * group's frame callback or merges them into the buffer queue's next transaction, before the
 * renderer draws. Touch navigation input becomes arrow and center key presses that come back
 * through dispatchInputEvent.
 */
package android.view;

import android.app.ICompatCameraControlCallback;
import android.content.res.Configuration;
import android.graphics.BLASTBufferQueue;
import android.graphics.HardwareRenderer;
import android.os.Handler;
import android.os.Looper;
import android.window.SurfaceSyncGroup;

/**
 * The top of a window's view tree. It draws the tree through the renderer, frame by frame, and
 * passes the window's input and configuration on to it.
 */
public final class ViewRootImpl {
  final String mTag = "ViewRootImpl";
  final BLASTBufferQueue mBlastBufferQueue = new BLASTBufferQueue();
  private final HardwareRenderer mRenderer = new HardwareRenderer();
  private final Handler mHandler = new Handler(Looper.getMainLooper());
  /**
   * Collects transactions from applyTransactionOnDraw until the next drawn frame takes them.
   */
  private final SurfaceControl.Transaction mPendingTransaction = new SurfaceControl.Transaction();
  private final SyntheticTouchNavigationHandler mSyntheticTouchNavigationHandler = new SyntheticTouchNavigationHandler();
  private View mView;
  private ActivityConfigCallback mActivityConfigCallback;
  /**
   * Set by addToSync, used by the next drawn frame only, then cleared.
   */
  private SurfaceSyncGroup mSyncGroup;
  private boolean mSyncBuffer;
  private long mFrameNumber;
  /**
   * Guarded by this; true from a schedule until its posted draw starts, so repeated requests add
   * no second post.
   */
  private boolean mTraversalScheduled;

  /** Where the configuration of an activity's window goes, instead of to the window's views. */
  public interface ActivityConfigCallback {
    void onConfigurationChanged(Configuration overrideConfig, int newDisplayId);

    void requestCompatCameraControl(boolean showControl, boolean transformationApplied,
        ICompatCameraControlCallback callback);
  }

  public ViewRootImpl() {}

  /** Makes view the top of the window. */
  public void setView(View view) {
    mView = view;
    view.mViewRootImpl = this;
  }

  public View getView() {
    return mView;
  }

  public void setActivityConfigCallback(ActivityConfigCallback callback) {
    mActivityConfigCallback = callback;
  }

  /** The window's configuration or display changed; the window's activity is told. */
  public void updateConfiguration(Configuration config, int displayId) {
    if (mActivityConfigCallback != null) {
      mActivityConfigCallback.onConfigurationChanged(config, displayId);
    }
  }

  /** Shows or hides the control of the camera compat treatment for the window's activity. */
  public void requestCompatCameraControl(boolean showControl, boolean transformationApplied,
      ICompatCameraControlCallback callback) {
    mActivityConfigCallback.requestCompatCameraControl(showControl, transformationApplied, callback);
  }

  /** Applies t with the next frame that is drawn. */
  public void applyTransactionOnDraw(SurfaceControl.Transaction t) {
    // Merging empties t, so the changes wait in mPendingTransaction until performDraw takes them.
    mPendingTransaction.merge(t);
  }

  /** Hands the next frame that is drawn to group; with syncBuffer, its buffer too. */
  public void addToSync(SurfaceSyncGroup group, boolean syncBuffer) {
    // A later call before the draw replaces the group; only the last one gets the frame.
    mSyncGroup = group;
    mSyncBuffer = syncBuffer;
  }

  /** A stopped window draws no frames. */
  public void setWindowStopped(boolean stopped) {
    mRenderer.setStopped(stopped);
  }

  /** Takes input for the window: keys and touches go to the views; touch navigation becomes keys. */
  public void dispatchInputEvent(InputEvent event) {
    if (event instanceof KeyEvent key) {
      // Input goes to mView, so setView must have been called first.
      mView.dispatchKeyEvent(key);
    } else if (event.getSource() == InputDevice.SOURCE_TOUCH_NAVIGATION) {
      mSyntheticTouchNavigationHandler.process((MotionEvent) event);
    } else {
      mView.dispatchTouchEvent((MotionEvent) event);
    }
  }

  /** Draws the window on the main thread soon, once however often it is asked. */
  void scheduleTraversals() {
    synchronized (this) {
      if (mTraversalScheduled) {
        return;
      }
      mTraversalScheduled = true;
    }
    // The flag is cleared before drawing, so a draw that schedules again, as a cancelled pre-draw
    // does, gets a new post.
    mHandler.post(() -> {
      synchronized (this) {
        mTraversalScheduled = false;
      }
      performDraw();
    });
  }

  /** Draws the next frame, unless a pre-draw listener cancels it, which has it drawn again later. */
  public void performDraw() {
    if (mView == null) {
      return;
    }
    // A cancelled draw keeps the pending transaction and the sync group for the next attempt,
    // since both are taken only below.
    if (!mView.getViewTreeObserver().dispatchOnPreDraw()) {
      scheduleTraversals();
      return;
    }
    // Frame numbers start at 1 and rise only on drawn frames.
    long frame = ++mFrameNumber;
    SurfaceSyncGroup group = mSyncGroup;
    mSyncGroup = null;
    if (group != null) {
      registerCallbacksForSync(mSyncBuffer, group);
    } else {
      // A fresh transaction takes the pending changes now, so changes applied after this point
      // wait for the next frame.
      mergeWithNextTransaction(new SurfaceControl.Transaction().merge(mPendingTransaction), frame);
    }
    mRenderer.syncAndDrawFrame(frame, mBlastBufferQueue);
  }

  private void registerCallbacksForSync(boolean syncBuffer, SurfaceSyncGroup group) {
    SurfaceControl.Transaction t = new SurfaceControl.Transaction().merge(mPendingTransaction);
    mRenderer.registerRtFrameCallback(new ViewRootImpl$8(this, t, group, syncBuffer));
  }

  void mergeWithNextTransaction(SurfaceControl.Transaction t, long frame) {
    mBlastBufferQueue.mergeWithNextTransaction(t, frame);
  }

  /** Turns the gestures of a touch navigation pad into the keys that move the focus. */
  final class SyntheticTouchNavigationHandler {
    private final GestureDetector mGestureDetector =
        new GestureDetector(new ViewRootImpl$SyntheticTouchNavigationHandler$1(this));

    void process(MotionEvent event) {
      mGestureDetector.onTouchEvent(event);
    }

    /** A tap presses the center key. */
    void dispatchTap(long time) {
      dispatchKey(time, KeyEvent.KEYCODE_DPAD_CENTER);
    }

    /** A fling presses the arrow key of its main direction. */
    void dispatchFling(float x, float y, long time) {
      // Ties go vertical: velocities (100, -100) and (100, -300) press up, while (300, -100)
      // presses right.
      if (Math.abs(x) > Math.abs(y)) {
        dispatchKey(time, x > 0 ? KeyEvent.KEYCODE_DPAD_RIGHT : KeyEvent.KEYCODE_DPAD_LEFT);
      } else {
        dispatchKey(time, y > 0 ? KeyEvent.KEYCODE_DPAD_DOWN : KeyEvent.KEYCODE_DPAD_UP);
      }
    }

    /**
     * Sends a down and an up at the same time with repeat 0 through dispatchInputEvent, so the
     * keys reach the view tree as other keys do.
     */
    private void dispatchKey(long time, int keyCode) {
      dispatchInputEvent(new KeyEvent(time, time, KeyEvent.ACTION_DOWN, keyCode, 0));
      dispatchInputEvent(new KeyEvent(time, time, KeyEvent.ACTION_UP, keyCode, 0));
    }
  }
}
