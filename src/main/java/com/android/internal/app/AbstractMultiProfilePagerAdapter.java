/*
 * Holds one list adapter per profile page, with index 0 for personal and 1 for work where there is
 * a work profile. It tracks the current page and which pages are already built;
 * clearInactiveProfileCache drops the other page from that record. getEmptyState chooses between a
 * page's list and what the provider offers.
 */
package com.android.internal.app;

import android.os.UserHandle;
import com.android.internal.widget.ViewPager;
import java.util.HashSet;
import java.util.Set;

/**
 * The pages of the resolver, one for each profile: personal first, then work. A page's list is
 * built when the page is first shown, and again where it has gone stale.
 */
public class AbstractMultiProfilePagerAdapter {
  static final int PROFILE_PERSONAL = 0;
  static final int PROFILE_WORK = 1;

  private final ResolverListAdapter[] mListAdapters;
  private final EmptyStateProvider mEmptyStateProvider;
  /**
   * Starts at 0, the personal page; it must stay below getCount(), since getActiveListAdapter
   * indexes mListAdapters with it.
   */
  int mCurrentPage;
  /**
   * Pages built at least once; it is a set, so recording a page twice has no effect.
   */
  final Set<Integer> mLoadedPages = new HashSet<>();
  OnProfileSelectedListener mOnProfileSelectedListener;

  /** workAdapter is null where the user has no work profile. */
  AbstractMultiProfilePagerAdapter(ResolverListAdapter personalAdapter, ResolverListAdapter workAdapter,
      EmptyStateProvider emptyStateProvider) {
    mListAdapters = workAdapter == null
        ? new ResolverListAdapter[] {personalAdapter} : new ResolverListAdapter[] {personalAdapter, workAdapter};
    mEmptyStateProvider = emptyStateProvider;
  }

  /** Has pager show these pages: a selected page becomes current, and is built the first time. */
  void setupViewPager(ViewPager viewPager) {
    viewPager.setOnPageChangeListener(new AbstractMultiProfilePagerAdapter$1(this));
    // Builds page mCurrentPage, which is 0 unless it was changed first, and only after that marks
    // it loaded.
    rebuildActiveTab(true);
    mLoadedPages.add(mCurrentPage);
  }

  void setOnProfileSelectedListener(OnProfileSelectedListener listener) {
    mOnProfileSelectedListener = listener;
  }

  int getCount() {
    return mListAdapters.length;
  }

  ResolverListAdapter getListAdapterForPage(int page) {
    return mListAdapters[page];
  }

  ResolverListAdapter getActiveListAdapter() {
    return mListAdapters[mCurrentPage];
  }

  UserHandle getCurrentUserHandle() {
    return getActiveListAdapter().getUserHandle();
  }

  void rebuildActiveTab(boolean doPostProcessing) {
    getActiveListAdapter().rebuildList(doPostProcessing);
  }

  /** The page that is not shown is built again when it next is. */
  void clearInactiveProfileCache() {
    if (mListAdapters.length > 1) {
      // 1 - mCurrentPage is the other page: 0 gives 1 and 1 gives 0; with a single page there is
      // no other page to clear.
      mLoadedPages.remove(1 - mCurrentPage);
    }
  }

  /** What the page shows in place of its list, where the provider has something; null for the list. */
  EmptyState getEmptyState(int page) {
    ResolverListAdapter adapter = mListAdapters[page];
    // A page with at least one item always shows its list; only an empty page asks the provider.
    return adapter.getCount() > 0 ? null : mEmptyStateProvider.getEmptyState(adapter);
  }

  /** Pauses and resumes the work profile for the resolver. */
  interface QuietModeManager {
    boolean isQuietModeEnabled(UserHandle workProfileUserHandle);

    void requestQuietModeEnabled(boolean enabled, UserHandle workProfileUserHandle);

    /** The broadcast that the work profile is on has come. */
    void markWorkProfileEnabledBroadcastReceived();

    /** Whether the work profile was asked to come on, and the broadcast that it is has not come yet. */
    boolean isWaitingToEnableWorkProfile();
  }

  /**
   * Tells what a page with no apps shows: for a paused profile, that it is paused, with the action
   * that turns it on; nothing while it is coming on.
   */
  interface EmptyStateProvider {
    default EmptyState getEmptyState(ResolverListAdapter resolverListAdapter) {
      QuietModeManager quietModeManager = resolverListAdapter.mQuietModeManager;
      UserHandle userHandle = resolverListAdapter.getUserHandle();
      // isQuietModeEnabled is asked about the adapter's own user, so a page whose user is not
      // paused gets null, meaning its list.
      if (!quietModeManager.isQuietModeEnabled(userHandle) || quietModeManager.isWaitingToEnableWorkProfile()) {
        return null;
      }
      return new EmptyState() {
        @Override
        public String getTitle() {
          return "Work apps are paused";
        }

        @Override
        public void onButtonClick() {
          // Passing false asks for quiet mode to be turned off for this page's user.
          quietModeManager.requestQuietModeEnabled(false, userHandle);
        }
      };
    }
  }

  /** What a page shows in place of its list. */
  interface EmptyState {
    String getTitle();

    /** The page's action, such as turning work apps on. */
    void onButtonClick();
  }

  interface OnProfileSelectedListener {
    void onProfileSelected(int profileIndex);

    void onProfilePageStateChanged(int state);
  }
}
