/*
 * An activity whose base context, main thread, resources and top view are all set by attach; the
 * main thread then calls its lifecycle hooks and performDestroy. attach must run before
 * setContentView, because mDecor is null until then.
 */
package android.app;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import com.android.internal.policy.DecorView;

/** One screen of an app, with a window of views; its main thread runs it through its life. */
public class Activity extends ContextWrapper {
  ActivityThread mMainThread;
  /** The top view of the activity's window. */
  DecorView mDecor;
  private Resources mResources;
  private boolean mDestroyed;

  public Activity() {
    // The base context is null here and is given later by attach.
    super(null);
  }

  final void attach(Context context, ActivityThread mainThread) {
    attachBaseContext(context);
    mMainThread = mainThread;
    // Resources begin with a new Configuration, which ActivityThread's configuration handler later
    // updates.
    mResources = new Resources(new Configuration());
    mDecor = new DecorView(this);
  }

  protected void onCreate(Bundle savedInstanceState) {}

  protected void onStart() {}

  protected void onStop() {}

  protected void onDestroy() {}

  /** The activity's configuration changed while it runs; its resources already stand for the new one. */
  public void onConfigurationChanged(Configuration newConfig) {}

  final void performDestroy() {
    // The flag is set before onDestroy, so isDestroyed already returns true inside the hook.
    mDestroyed = true;
    onDestroy();
  }

  public Resources getResources() {
    return mResources;
  }

  /** Whether the activity has been destroyed: then its window and views are gone. */
  public boolean isDestroyed() {
    return mDestroyed;
  }

  /** Shows view as the content of the activity's window. */
  public void setContentView(View view) {
    mDecor.addView(view);
  }
}
