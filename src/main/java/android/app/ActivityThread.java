package android.app;

import android.content.Context;

/** The main thread of an app's process: it runs the app's activities. */
public final class ActivityThread {
  private static volatile ActivityThread sCurrentActivityThread;

  private final ContextImpl mSystemContext = new ContextImpl();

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
    ActivityThread thread = sCurrentActivityThread;
    return thread == null ? null : thread.mSystemContext;
  }

  public ContextImpl getSystemContext() {
    return mSystemContext;
  }
}
