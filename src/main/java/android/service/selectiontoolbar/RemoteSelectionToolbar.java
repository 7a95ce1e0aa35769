/*
 * Builds a container holding the main panel, the overflow button and the overflow panel. show
 * resets the overflow to closed, splits the items between the two panels and records each panel's
 * size. It then makes the container transparent and posts the rest of the work to it. openOverflow
 * and closeOverflow flip mIsOverflowOpen and start a 250 ms animation, and both animations share
 * one listener. setPanelsStatesAtRestingPosition shows whichever panel that flag selects, and
 * isOverflowAnimating reports whether either animation is between its start and its end.
 */
package android.service.selectiontoolbar;

import android.content.Context;
import android.util.Size;
import android.view.View;
import android.view.animation.Animation;
import android.view.selectiontoolbar.ToolbarMenuItem;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import java.util.List;

/**
 * The floating toolbar of a text selection, drawn for the app by the selection toolbar service.
 * The items that fit its width go in its main panel, the rest in an overflow panel, which the
 * overflow button opens and closes with an animation.
 */
public final class RemoteSelectionToolbar {
  /**
   * Both the open and the close animation run for this long.
   */
  private static final long OVERFLOW_ANIMATION_MILLIS = 250;

  private final Context mContext;
  private final int mMaxWidth;
  private final int mItemWidth;
  private final int mItemHeight;
  final LinearLayout mContentContainer;
  final LinearLayout mMainPanel;
  final LinearLayout mOverflowPanel;
  final View mOverflowButton;
  final OverflowPanelViewHelper mOverflowPanelViewHelper = new OverflowPanelViewHelper();
  private final ArrayAdapter<ToolbarMenuItem> mOverflowPanelAdapter;
  private final Animation mOpenOverflowAnimation = new Animation();
  private final Animation mCloseOverflowAnimation = new Animation();
  /**
   * Recomputed by every layoutMenuItems call, and 0 by 0 until the first show.
   */
  Size mMainPanelSize = new Size(0, 0);
  Size mOverflowPanelSize = new Size(0, 0);
  /**
   * Set before its animation starts, so during an animation it names the state being moved toward.
   */
  private boolean mIsOverflowOpen;

  /** A toolbar at most maxWidth wide, whose items are each itemWidth by itemHeight. */
  public RemoteSelectionToolbar(Context context, int maxWidth, int itemWidth, int itemHeight) {
    mContext = context;
    mMaxWidth = maxWidth;
    mItemWidth = itemWidth;
    mItemHeight = itemHeight;
    mMainPanel = new RemoteSelectionToolbar$10(this, context);
    mOverflowPanel = new LinearLayout(context);
    mOverflowButton = new View(context);
    mContentContainer = new LinearLayout(context);
    mContentContainer.addView(mMainPanel);
    mContentContainer.addView(mOverflowButton);
    mContentContainer.addView(mOverflowPanel);
    mOverflowPanelAdapter = new RemoteSelectionToolbar$11(this, context, 0);
    // One listener instance serves both the open and the close animation.
    Animation.AnimationListener overflowAnimationListener = new RemoteSelectionToolbar$12(this);
    mOpenOverflowAnimation.setDuration(OVERFLOW_ANIMATION_MILLIS);
    mOpenOverflowAnimation.setAnimationListener(overflowAnimationListener);
    mCloseOverflowAnimation.setDuration(OVERFLOW_ANIMATION_MILLIS);
    mCloseOverflowAnimation.setAnimationListener(overflowAnimationListener);
  }

  /** Lays out menuItems and shows the toolbar: its content appears once it is at rest. */
  public void show(List<ToolbarMenuItem> menuItems) {
    // Every show starts with the overflow closed, whatever state the last show left.
    mIsOverflowOpen = false;
    layoutMenuItems(menuItems);
    // Alpha 0 keeps the newly laid-out content invisible until the posted runnable runs from the
    // view's queue.
    mContentContainer.setAlpha(0);
    mContentContainer.post(new RemoteSelectionToolbar$1(this));
  }

  public void openOverflow() {
    mIsOverflowOpen = true;
    mOpenOverflowAnimation.start();
  }

  public void closeOverflow() {
    mIsOverflowOpen = false;
    mCloseOverflowAnimation.start();
  }

  /** The items that fit go in the main panel; where not all do, the overflow button takes the last place. */
  private void layoutMenuItems(List<ToolbarMenuItem> menuItems) {
    // For example, maxWidth 500 and itemWidth 100 give 5 places. With 7 items, overflows is true:
    // 4 items go in the main panel and 3 in the overflow, and the main panel is 500 wide counting
    // the button. With 5 items all fit, no button shows, and the overflow panel is 0 by 0.
    // itemWidth must not be zero. When items overflow, places must be at least 1, or subList(0,
    // -1) throws.
    int places = mMaxWidth / mItemWidth;
    boolean overflows = menuItems.size() > places;
    int inMainPanel = overflows ? places - 1 : menuItems.size();
    // Old buttons are removed first, so repeated shows do not pile them up.
    mMainPanel.removeAllViews();
    for (ToolbarMenuItem item : menuItems.subList(0, inMainPanel)) {
      TextView button = new TextView(mContext);
      button.setText(item.getTitle());
      mMainPanel.addView(button);
    }
    // The adapter is refilled here, and the overflow panel's rows are then built from it below.
    mOverflowPanelAdapter.clear();
    mOverflowPanelAdapter.addAll(menuItems.subList(inMainPanel, menuItems.size()));
    mOverflowButton.setVisibility(overflows ? View.VISIBLE : View.GONE);
    // When the items overflow, the width also counts the overflow button's place.
    mMainPanelSize = new Size((overflows ? places : inMainPanel) * mItemWidth, mItemHeight);
    // The overflow panel takes the full width and one item height per row.
    mOverflowPanelSize = new Size(overflows ? mMaxWidth : 0, mOverflowPanelAdapter.getCount() * mItemHeight);
    // The old rows are cleared before the adapter's current items are added.
    mOverflowPanel.removeAllViews();
    for (int i = 0; i < mOverflowPanelAdapter.getCount(); i++) {
      mOverflowPanel.addView(mOverflowPanelAdapter.getView(i, null, mOverflowPanel));
    }
  }

  boolean isOverflowAnimating() {
    return isRunning(mOpenOverflowAnimation) || isRunning(mCloseOverflowAnimation);
  }

  private static boolean isRunning(Animation animation) {
    // hasStarted stays true after the end, so hasEnded is also checked. An animation that was
    // never started counts as not running.
    return animation.hasStarted() && !animation.hasEnded();
  }

  /** The open panel shows, the other not; the overflow button works again. */
  void setPanelsStatesAtRestingPosition() {
    mOverflowButton.setEnabled(true);
    // INVISIBLE rather than GONE keeps the hidden panel's space in the layout.
    mMainPanel.setVisibility(mIsOverflowOpen ? View.INVISIBLE : View.VISIBLE);
    mOverflowPanel.setVisibility(mIsOverflowOpen ? View.VISIBLE : View.INVISIBLE);
  }

  /** Makes the rows of the overflow panel. */
  final class OverflowPanelViewHelper {
    View getView(ToolbarMenuItem menuItem, int minimumWidth, View convertView) {
      // Reuses convertView when it is already a TextView, and otherwise makes a new row. Either
      // way the text and minimum width are set again, so a reused row carries nothing over.
      TextView row = convertView instanceof TextView text ? text : new TextView(mContext);
      row.setText(menuItem.getTitle());
      row.setMinWidth(minimumWidth);
      return row;
    }
  }
}
