/*
 * Keeps an ordered child list in step with each child's parent link and routes input down the
 * tree. Touches go to the children from last added to first and keys from first to last, each
 * stopping at the first view that takes the event, with the group's own listener as the fallback.
 */
package android.view;

import android.content.Context;
import java.util.ArrayList;
import java.util.List;

/** A view that holds other views. */
public abstract class ViewGroup extends View {
  private final List<View> mChildren = new ArrayList<>();

  public ViewGroup(Context context) {
    super(context);
  }

  public void addView(View child) {
    // A view belongs to one parent at a time and must be removed before it is added elsewhere.
    if (child.mParent != null) {
      throw new IllegalStateException("The specified child already has a parent.");
    }
    child.mParent = this;
    mChildren.add(child);
  }

  public void removeView(View child) {
    // Only a view that was a child loses its parent link; removing any other view changes nothing.
    if (mChildren.remove(child)) {
      child.mParent = null;
    }
  }

  public void removeAllViews() {
    for (View child : mChildren) {
      child.mParent = null;
    }
    mChildren.clear();
  }

  public int getChildCount() {
    return mChildren.size();
  }

  public View getChildAt(int index) {
    return mChildren.get(index);
  }

  /** Whether this group takes a touch itself before its children see it. */
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    return false;
  }

  /** Offers a touch to the children, topmost first, unless this group intercepts it; then to itself. */
  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    if (!onInterceptTouchEvent(event)) {
      for (int i = mChildren.size() - 1; i >= 0; i--) {
        if (mChildren.get(i).dispatchTouchEvent(event)) {
          return true;
        }
      }
    }
    return super.dispatchTouchEvent(event);
  }

  /** Offers a key to the children in order, then to itself. */
  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    for (View child : mChildren) {
      if (child.dispatchKeyEvent(event)) {
        return true;
      }
    }
    return super.dispatchKeyEvent(event);
  }
}
