/*
 * Holds the apps offered for one user profile and shows none while quiet mode is on for that
 * profile. rebuildList picks the visible list from the quiet-mode manager. getCount and getItem
 * read only that list, so nothing shows until rebuildList has run. LoadIconTask makes each icon
 * off the main thread with loadIconForResolveInfo and stores it on the DisplayResolveInfo, where
 * ViewHolder.bindIcon later reads it.
 */
package com.android.internal.app;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.UserHandle;
import android.widget.ImageView;
import com.android.internal.app.chooser.DisplayResolveInfo;
import java.util.List;

/** The apps that the resolver offers for one profile; none while that profile is paused. */
public class ResolverListAdapter {
  private final List<DisplayResolveInfo> mTargets;
  private final UserHandle mUserHandle;
  final AbstractMultiProfilePagerAdapter.QuietModeManager mQuietModeManager;
  /**
   * Starts empty and is only ever replaced whole by rebuildList; volatile so that a rebuild on one
   * thread is seen by readers on another.
   */
  private volatile List<DisplayResolveInfo> mDisplayList = List.of();

  public ResolverListAdapter(List<DisplayResolveInfo> targets, UserHandle userHandle,
      AbstractMultiProfilePagerAdapter.QuietModeManager quietModeManager) {
    mTargets = targets;
    mUserHandle = userHandle;
    mQuietModeManager = quietModeManager;
  }

  public UserHandle getUserHandle() {
    return mUserHandle;
  }

  public int getCount() {
    return mDisplayList.size();
  }

  public DisplayResolveInfo getItem(int position) {
    // Throws IndexOutOfBoundsException for a position outside 0 to getCount() - 1, so callers must
    // use a count taken from the same rebuild.
    return mDisplayList.get(position);
  }

  /** Lists the profile's apps again, as it stands now. */
  public void rebuildList(boolean doPostProcessing) {
    // Assigns the mTargets reference itself, so later changes to the list passed to the
    // constructor show through until the next quiet-mode rebuild.
    mDisplayList = mQuietModeManager.isQuietModeEnabled(mUserHandle) ? List.of() : mTargets;
  }

  /**
   * The app's icon. Where there is no icon art, it is a square of a colour from the app's name, so
   * that apps are told apart.
   */
  static Drawable loadIconForResolveInfo(DisplayResolveInfo info) {
    // Keeps the low 24 bits of the name's hash as RGB and forces alpha to 0xff so the square is
    // opaque. For example, a hash of 0x12345678 gives 0xff345678, and equal names always give the
    // same colour.
    return new ColorDrawable(0xff000000 | (info.getPackageName().hashCode() & 0x00ffffff));
  }

  /** Loads an app's icon off the main thread, and keeps it with the app. */
  class LoadIconTask extends AsyncTask<Void, Void, Drawable> {
    protected final DisplayResolveInfo mDisplayResolveInfo;

    LoadIconTask(DisplayResolveInfo dri) {
      mDisplayResolveInfo = dri;
    }

    /** The host's per-instance hook; a linked subclass fills its own data here. */
    protected void $$robo$init() {}

    @Override
    protected Drawable doInBackground(Void... params) {
      return loadIconForResolveInfo(mDisplayResolveInfo);
    }

    @Override
    protected void onPostExecute(Drawable d) {
      // Runs on the main thread after doInBackground and stores the icon where bindIcon reads it;
      // a row bound before this gets a null drawable until it is bound again.
      mDisplayResolveInfo.setDisplayIcon(d);
    }
  }

  /** The views of one app's row. */
  static class ViewHolder {
    final ImageView icon;

    ViewHolder(ImageView icon) {
      this.icon = icon;
    }

    void bindIcon(DisplayResolveInfo info) {
      icon.setImageDrawable(info.getDisplayIcon());
    }
  }
}
