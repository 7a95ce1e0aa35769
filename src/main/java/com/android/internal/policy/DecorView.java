/*
 * A ViewGroup subclass whose only code is a constructor that passes the context to ViewGroup.
 */
package com.android.internal.policy;

import android.content.Context;
import android.view.ViewGroup;

/** The top view of an activity's window: it holds the activity's content. */
public class DecorView extends ViewGroup {
  public DecorView(Context context) {
    super(context);
  }
}
