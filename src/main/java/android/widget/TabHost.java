/*
 * Stores the index of the current tab exactly as given, with no range check; it is -1 until first
 * set.
 */
package android.widget;

import android.content.Context;
import android.view.View;

/** A row of tabs, one of which is current. */
public class TabHost extends View {
  private int mCurrentTab = -1;

  public TabHost(Context context) {
    super(context);
  }

  public void setCurrentTab(int index) {
    mCurrentTab = index;
  }

  public int getCurrentTab() {
    return mCurrentTab;
  }
}
