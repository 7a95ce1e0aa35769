/*
 * The app's main thread object: systemMain makes one instance the process-wide current thread.
 * handleLaunchActivity attaches an activity, records it in mActivities under a fresh binder token,
 * runs onCreate and onStart, and hooks its top view to a new ViewRootImpl. That token later tells
 * handleDestroyActivity which activity to stop and destroy. Splash screen transfer and
 * configuration changes also go through the record and reach the activity's top view and
 * resources.
 */
package android.app;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Binder;
import android.os.IBinder;
import android.view.SurfaceControl;
import android.view.ViewRootImpl;
import android.window.SplashScreenView;
import com.android.internal.policy.DecorView;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The main thread of an app's process: it runs the app's activities through their lives. */
public final class ActivityThread {
  private static volatile ActivityThread sCurrentActivityThread;

  private final ContextImpl mSystemContext = new ContextImpl();
  /**
   * A concurrent map, so lookups on other threads can run alongside the main thread's puts and
   * removes.
   */
  final Map<IBinder, ActivityClientRecord> mActivities = new ConcurrentHashMap<>();

  private ActivityThread() {}

  /** Starts the process's main thread and makes it the current one. */
  public static ActivityThread systemMain() {
    ActivityThread thread = new ActivityThread();
    sCurrentActivityThread = thread;
    return thread;
  }

  public static ActivityThread currentActivityThread() {
    return sCurrentActivityThread;
  }

  /** The context of the app that runs in this process, or null before its main thread starts. */
  public static Context currentApplication() {
    // Reads the volatile field once, so the null check and the dereference use the same instance.
    ActivityThread thread = sCurrentActivityThread;
    return thread == null ? null : thread.mSystemContext;
  }

  public ContextImpl getSystemContext() {
    return mSystemContext;
  }

  /**
   * Runs activity: it is created and started, and its window is shown and drawn, with its
   * configuration changes passed back to it.
   */
  public ActivityClientRecord handleLaunchActivity(Activity activity) {
    ActivityClientRecord r = new ActivityClientRecord(new Binder());
    ContextImpl context = new ContextImpl();
    context.setOuterContext(activity);
    // attach runs first because it sets the resources and the top view that onCreate and the view
    // root below rely on.
    activity.attach(context, this);
    r.activity = activity;
    // Stored before onCreate, so the token already maps to the activity while its hooks run.
    mActivities.put(r.token, r);
    activity.onCreate(null);
    activity.onStart();
    ViewRootImpl root = new ViewRootImpl();
    root.setActivityConfigCallback(r.activityConfigCallback);
    root.setView(activity.mDecor);
    activity.mDecor.invalidate();
    return r;
  }

  /** Ends the activity with token: it is stopped and destroyed. */
  public void handleDestroyActivity(IBinder token) {
    // Because the record is removed here, a second call with the same token, or a call with an
    // unknown token, does nothing.
    ActivityClientRecord r = mActivities.remove(token);
    if (r != null) {
      r.activity.onStop();
      r.activity.performDestroy();
      // Cleared so the record no longer keeps the destroyed activity.
      r.activity = null;
    }
  }

  /**
   * Shows view, the splash screen that the system drew in the starting window under
   * startingWindowLeash, in the activity's own window; the starting window goes once the activity's
   * window next draws.
   */
  public void handleAttachSplashScreenView(ActivityClientRecord r, SplashScreenView view,
      SurfaceControl startingWindowLeash) {
    DecorView decorView = r.activity.mDecor;
    // The splash view has to be in the top view before the pre-draw listener is added and the
    // invalidate below schedules a draw.
    decorView.addView(view);
    view.getViewTreeObserver().addOnPreDrawListener(
        new ActivityThread$1(this, view, r, decorView, startingWindowLeash));
    view.invalidate();
  }

  /** Removes the starting window with the frame that first shows the splash screen in the activity's window. */
  void syncTransferSplashscreenViewTransaction(SplashScreenView view, IBinder token, DecorView decorView,
      SurfaceControl startingWindowLeash) {
    // The removal is attached to the next frame the view root draws instead of being applied at
    // once.
    decorView.getViewRootImpl().applyTransactionOnDraw(new SurfaceControl.Transaction().remove(startingWindowLeash));
  }

  /**
   * Gives the activity of r its new configuration, and tells it, where the configuration changed
   * or alwaysReportChange is set.
   */
  void handleActivityConfigurationChanged(ActivityClientRecord r, Configuration overrideConfig, int displayId,
      boolean alwaysReportChange) {
    // For example, with alwaysReportChange false and the same configuration already in the
    // resources, nothing is updated and the activity is not called.
    if (!alwaysReportChange && overrideConfig.equals(r.activity.getResources().getConfiguration())) {
      return;
    }
    // Resources are updated before the callback, so the activity already sees the new
    // configuration inside onConfigurationChanged.
    r.activity.getResources().updateConfiguration(overrideConfig);
    r.activity.onConfigurationChanged(overrideConfig);
  }

  /** What the main thread keeps of one of its activities. */
  public static final class ActivityClientRecord {
    public final IBinder token;
    /** The activity, once it is created and until it is destroyed. */
    Activity activity;
    /**
     * Each record gets its own callback object, built with a reference to the record, and
     * handleLaunchActivity gives it to the view root.
     */
    final ViewRootImpl.ActivityConfigCallback activityConfigCallback = new ActivityThread$ActivityClientRecord$1(this);

    ActivityClientRecord(IBinder token) {
      this.token = token;
    }
  }
}
