/*
 * onCreate finds the work profile and builds a list adapter for the personal user and, where there
 * is a work profile, one for it. It hands both to the pager adapter, whose profile selections
 * reach the TabHost through a listener. Only with a work profile does it record whether that
 * profile is on, register a receiver for unlock and profile availability broadcasts, and start a
 * task for the first work target. onDestroy unregisters the receiver only where one was
 * registered.
 */
package com.android.internal.app;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Process;
import android.os.UserHandle;
import android.os.UserManager;
import android.widget.ImageView;
import android.widget.TabHost;
import com.android.internal.app.chooser.DisplayResolveInfo;
import com.android.internal.widget.ViewPager;
import java.util.List;

/**
 * Lets the user choose the app for an intent, among the apps of each of their profiles: a tab for
 * the personal profile and, where the user has one, a tab for the work profile. Where the work
 * profile has an app for the intent, the personal tab offers the first of them too.
 */
public class ResolverActivity extends Activity {
  private final List<DisplayResolveInfo> mPersonalTargets;
  private final List<DisplayResolveInfo> mWorkTargets;
  AbstractMultiProfilePagerAdapter mMultiProfilePagerAdapter;
  AbstractMultiProfilePagerAdapter.QuietModeManager mQuietModeManager;
  boolean mWorkProfileHasBeenEnabled;
  ViewPager mViewPager;
  TabHost mTabHost;
  /** The icon of the work profile's app that the personal tab offers. */
  ImageView mOtherProfileIcon;
  /** The position of the app that the user checked on the current tab; -1 for none. */
  int mCheckedItem = -1;
  /** Whether the button that makes the checked app the one always used can be pressed. */
  boolean mAlwaysButtonEnabled;
  private UserHandle mWorkProfileUserHandle;
  private BroadcastReceiver mWorkProfileStateReceiver;

  public ResolverActivity(List<DisplayResolveInfo> personalTargets, List<DisplayResolveInfo> workTargets) {
    mPersonalTargets = personalTargets;
    mWorkTargets = workTargets;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    UserManager userManager = getSystemService(UserManager.class);
    // Where several profiles are managed, the last one listed is kept.
    for (UserHandle profile : userManager.getUserProfiles()) {
      if (userManager.isManagedProfile(profile.getIdentifier())) {
        mWorkProfileUserHandle = profile;
      }
    }
    mQuietModeManager = new ResolverActivity$3(this, userManager);
    ResolverListAdapter personalAdapter = new ResolverListAdapter(mPersonalTargets,
        UserHandle.getUserHandleForUid(Process.myUid()), mQuietModeManager);
    ResolverListAdapter workAdapter = mWorkProfileUserHandle == null
        ? null : new ResolverListAdapter(mWorkTargets, mWorkProfileUserHandle, mQuietModeManager);
    mMultiProfilePagerAdapter = new AbstractMultiProfilePagerAdapter(personalAdapter, workAdapter,
        new ResolverActivity$4(this));
    mViewPager = new ViewPager(this);
    mMultiProfilePagerAdapter.setupViewPager(mViewPager);
    mTabHost = new TabHost(this);
    // Tab 0 matches the pager's starting page, the personal one.
    mTabHost.setCurrentTab(0);
    mMultiProfilePagerAdapter.setOnProfileSelectedListener(new ResolverActivity$6(this, mTabHost));
    if (workAdapter == null) {
      // Without a work profile no receiver is registered, so mWorkProfileStateReceiver stays null
      // for onDestroy.
      return;
    }
    mWorkProfileHasBeenEnabled = isWorkProfileEnabled();
    mWorkProfileStateReceiver = new ResolverActivity$7(this);
    IntentFilter filter = new IntentFilter(Intent.ACTION_USER_UNLOCKED);
    filter.addAction(Intent.ACTION_MANAGED_PROFILE_AVAILABLE);
    filter.addAction(Intent.ACTION_MANAGED_PROFILE_UNAVAILABLE);
    registerReceiver(mWorkProfileStateReceiver, filter);
    if (!mWorkTargets.isEmpty()) {
      DisplayResolveInfo otherProfileInfo = mWorkTargets.get(0);
      mOtherProfileIcon = new ImageView(this);
      // The task gets the personal adapter, the first work target twice and the new icon view, and
      // it starts only when there is a work target.
      new ResolverActivity$5(this, personalAdapter, otherProfileInfo, otherProfileInfo, mOtherProfileIcon).execute();
    }
  }

  @Override
  protected void onDestroy() {
    if (mWorkProfileStateReceiver != null) {
      unregisterReceiver(mWorkProfileStateReceiver);
    }
    super.onDestroy();
  }

  UserHandle getWorkProfileUserHandle() {
    return mWorkProfileUserHandle;
  }

  boolean isWorkProfileEnabled() {
    // Enabled means not in quiet mode; this only has a meaning once onCreate has found a work
    // profile, since the handle is null otherwise.
    return !mQuietModeManager.isQuietModeEnabled(mWorkProfileUserHandle);
  }

  /** On a tab just shown, the buttons wait for an app to be checked. */
  void resetButtonBar() {
    mAlwaysButtonEnabled = false;
  }

  void resetCheckedItem() {
    // Puts back the -1 that the field starts with.
    mCheckedItem = -1;
  }

  /** Hears how a swipe between the tabs goes; for subclasses. */
  protected void onHorizontalSwipeStateChanged(int state) {}
}
