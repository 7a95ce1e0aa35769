/*
 * Pairs a package name and a label, both fixed at construction, with an icon that stays null until
 * setDisplayIcon runs.
 */
package com.android.internal.app.chooser;

import android.graphics.drawable.Drawable;

/** An app that the resolver offers: its label, and its icon once that is loaded. */
public class DisplayResolveInfo {
  private final String mPackageName;
  private final CharSequence mDisplayLabel;
  /**
   * Written and read without a lock, so volatile makes each write visible to later reads on other
   * threads.
   */
  private volatile Drawable mDisplayIcon;

  public DisplayResolveInfo(String packageName, CharSequence displayLabel) {
    mPackageName = packageName;
    mDisplayLabel = displayLabel;
  }

  public String getPackageName() {
    return mPackageName;
  }

  public CharSequence getDisplayLabel() {
    return mDisplayLabel;
  }

  public Drawable getDisplayIcon() {
    return mDisplayIcon;
  }

  public void setDisplayIcon(Drawable icon) {
    mDisplayIcon = icon;
  }
}
