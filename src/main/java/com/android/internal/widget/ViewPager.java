/*
 * Holds only the current page index and one listener, and reports page changes to that listener.
 * In this class only setCurrentItem calls the listener. It ignores a request for the page already
 * shown and otherwise stores the new index. It then notifies the listener, if one is set, and
 * wraps the selection in settling and idle states when the change is smooth.
 */
package com.android.internal.widget;

import android.content.Context;
import android.view.ViewGroup;

/** Shows one of its pages at a time; its listener hears which page is selected and how the scroll goes. */
public class ViewPager extends ViewGroup {
  public static final int SCROLL_STATE_IDLE = 0;
  public static final int SCROLL_STATE_SETTLING = 2;

  /**
   * A single listener: a new one replaces the old one, and null turns notification off.
   */
  private OnPageChangeListener mOnPageChangeListener;
  private int mCurItem;

  public ViewPager(Context context) {
    super(context);
  }

  public interface OnPageChangeListener {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
  }

  /** A listener that does nothing; subclasses take the calls they need. */
  public static class SimpleOnPageChangeListener implements OnPageChangeListener {
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position) {}

    @Override
    public void onPageScrollStateChanged(int state) {}

    /** The host's per-instance hook; a linked subclass fills its own data here. */
    protected void $$robo$init() {}
  }

  public void setOnPageChangeListener(OnPageChangeListener listener) {
    mOnPageChangeListener = listener;
  }

  public int getCurrentItem() {
    return mCurItem;
  }

  /** Shows page item; with smoothScroll, it settles there and then stands still. */
  public void setCurrentItem(int item, boolean smoothScroll) {
    // mCurItem starts at 0, so setCurrentItem(0, true) on a new pager calls nothing.
    if (item == mCurItem) {
      return;
    }
    mCurItem = item;
    if (mOnPageChangeListener == null) {
      return;
    }
    // Moving from page 0 to page 2 smoothly calls onPageScrollStateChanged(SCROLL_STATE_SETTLING),
    // then onPageSelected(2), then onPageScrollStateChanged(SCROLL_STATE_IDLE); without
    // smoothScroll only onPageSelected(2) is called.
    if (smoothScroll) {
      mOnPageChangeListener.onPageScrollStateChanged(SCROLL_STATE_SETTLING);
    }
    mOnPageChangeListener.onPageSelected(item);
    if (smoothScroll) {
      mOnPageChangeListener.onPageScrollStateChanged(SCROLL_STATE_IDLE);
    }
  }
}
