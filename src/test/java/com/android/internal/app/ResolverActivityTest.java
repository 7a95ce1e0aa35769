package com.android.internal.app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import android.app.ActivityThread;
import android.app.ContextImpl;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Process;
import android.os.ServiceManager;
import android.os.UserHandle;
import android.os.UserManagerStandIn;
import com.android.internal.app.chooser.DisplayResolveInfo;
import com.android.internal.widget.ViewPager;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;
import org.junit.jupiter.api.Test;

class ResolverActivityTest {
  private static final int WORK = AbstractMultiProfilePagerAdapter.PROFILE_WORK;
  private final DisplayResolveInfo workApp = new DisplayResolveInfo("com.example.work", "Work mail");
  private final List<Integer> swipeStates = new CopyOnWriteArrayList<>();
  /**
   * With exactly one work app, a loaded work tab shows 1. The override records every horizontal
   * swipe state so that the swipe order can be checked.
   */
  private final ResolverActivity activity = new ResolverActivity(
      List.of(new DisplayResolveInfo("com.example.mail", "Mail")), List.of(workApp)) {
    @Override
    protected void onHorizontalSwipeStateChanged(int state) {
      swipeStates.add(state);
    }
  };

  private final ActivityThread thread = ActivityThread.systemMain();

  private IBinder launch(boolean workProfilePaused) {
    int user = UserHandle.getUserHandleForUid(Process.myUid()).getIdentifier();
    // The work profile user is the current user plus 10, and workProfilePaused decides whether it
    // starts paused.
    ServiceManager.addService(Context.USER_SERVICE, new UserManagerStandIn(new ContextImpl(), user, user + 10, workProfilePaused));
    // The token is returned so that a test can destroy this same activity later.
    return thread.handleLaunchActivity(activity).token;
  }

  /**
   * Polls every 10 ms and fails after five seconds; a condition that is already true returns at
   * once.
   */
  private static void awaitUntil(BooleanSupplier condition) throws InterruptedException {
    for (long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(5); !condition.getAsBoolean(); Thread.sleep(10)) {
      assertTrue(System.nanoTime() < end, "timed out");
    }
  }

  private int workAppsShown() {
    return activity.mMultiProfilePagerAdapter.getListAdapterForPage(WORK).getCount();
  }

  @Test
  void resumingThePausedWorkProfileShowsItsAppsOnItsTab() throws Exception {
    launch(true);
    activity.mViewPager.setCurrentItem(WORK, false);
    assertEquals(0, workAppsShown());
    AbstractMultiProfilePagerAdapter.EmptyState paused = activity.mMultiProfilePagerAdapter.getEmptyState(WORK);
    assertEquals("Work apps are paused", paused.getTitle());

    AtomicBoolean comingOnWithNoAction = new AtomicBoolean();
    // The click runs as a task on the main looper. The check made in the same task therefore sees
    // the state right after the click, before any later message can finish enabling the profile.
    // At that moment the manager must be waiting and the empty state already gone.
    new Handler(Looper.getMainLooper()).post(() -> {
      paused.onButtonClick();
      comingOnWithNoAction.set(activity.mQuietModeManager.isWaitingToEnableWorkProfile()
          && activity.mMultiProfilePagerAdapter.getEmptyState(WORK) == null);
    });
    awaitUntil(() -> workAppsShown() == 1);

    assertTrue(comingOnWithNoAction.get());
    assertFalse(activity.mQuietModeManager.isWaitingToEnableWorkProfile());
    assertFalse(activity.mQuietModeManager.isQuietModeEnabled(activity.getWorkProfileUserHandle()));
    assertNull(activity.mMultiProfilePagerAdapter.getEmptyState(WORK));
  }

  @Test
  void aWorkProfileResumedWhileAnotherTabShowsIsListedWhenItsTabIsNext() throws Exception {
    launch(true);
    activity.mViewPager.setCurrentItem(WORK, false);
    activity.mViewPager.setCurrentItem(0, false);

    // The profile is resumed while the personal tab is showing.
    activity.mQuietModeManager.requestQuietModeEnabled(false, activity.getWorkProfileUserHandle());
    awaitUntil(() -> activity.mWorkProfileHasBeenEnabled);
    // Posts a marker and waits for it, so that messages queued before it have run. The work list
    // must still be empty, because its tab is not showing.
    CountDownLatch received = new CountDownLatch(1);
    new Handler(Looper.getMainLooper()).post(received::countDown);
    assertTrue(received.await(5, TimeUnit.SECONDS));
    assertEquals(0, workAppsShown());
    activity.mViewPager.setCurrentItem(WORK, false);

    // Checked straight after the switch, without waiting, so the list must load as part of
    // selecting the tab.
    assertEquals(1, workAppsShown());
  }

  @Test
  void selectingAProfileMovesTheTabAndResetsTheChoice() {
    launch(false);
    activity.mCheckedItem = 0;
    activity.mAlwaysButtonEnabled = true;

    // A smooth scroll must report SETTLING and then IDLE. It must also clear the checked item to
    // -1 and disable the always button.
    activity.mViewPager.setCurrentItem(WORK, true);

    assertEquals(WORK, activity.mTabHost.getCurrentTab());
    assertEquals(-1, activity.mCheckedItem);
    assertFalse(activity.mAlwaysButtonEnabled);
    assertEquals(List.of(ViewPager.SCROLL_STATE_SETTLING, ViewPager.SCROLL_STATE_IDLE), swipeStates);
    assertEquals(1, workAppsShown());
  }

  @Test
  void theWorkAppsIconIsLoadedForThePersonalTab() throws Exception {
    launch(false);

    // The icon loads in the background, so the test polls for it and then compares its colour with
    // the one the adapter loads for the work app.
    awaitUntil(() -> activity.mOtherProfileIcon.getDrawable() != null);
    assertEquals(((ColorDrawable) ResolverListAdapter.loadIconForResolveInfo(workApp)).getColor(),
        ((ColorDrawable) activity.mOtherProfileIcon.getDrawable()).getColor());
  }

  @Test
  void anIconLoadedAfterTheActivityIsGoneIsDropped() throws Exception {
    CountDownLatch release = new CountDownLatch(1);
    // Occupies the main looper until release is counted down. Any result that the icon load posts
    // back can then only run after the activity has been destroyed.
    new Handler(Looper.getMainLooper()).post(() -> {
      try {
        release.await();
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
      }
    });
    thread.handleDestroyActivity(launch(false));
    ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
    // Waits until the AsyncTask pool has no running or queued work, so the background load has
    // finished before the looper is let go.
    awaitUntil(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
    release.countDown();
    // A marker posted after the release runs only once the tasks queued before it, including any
    // icon result, have been handled.
    CountDownLatch done = new CountDownLatch(1);
    new Handler(Looper.getMainLooper()).post(done::countDown);
    assertTrue(done.await(5, TimeUnit.SECONDS));

    assertNull(workApp.getDisplayIcon());
    assertNull(activity.mOtherProfileIcon.getDrawable());
  }
}
