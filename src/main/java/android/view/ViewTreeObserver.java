/*
 * Holds a tree's pre-draw listeners and polls them before each draw; any single false cancels that
 * draw.
 */
package android.view;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Tells listeners of the events of a whole view tree, such as a draw that is about to happen. */
public final class ViewTreeObserver {
  /**
   * Copy-on-write, so a listener may add or remove listeners while dispatchOnPreDraw iterates; the
   * loop sees the list as it was when it began.
   */
  private final List<OnPreDrawListener> mOnPreDrawListeners = new CopyOnWriteArrayList<>();

  ViewTreeObserver() {}

  /** Hears that the tree is about to be drawn; false cancels this draw. */
  public interface OnPreDrawListener {
    boolean onPreDraw();
  }

  public void addOnPreDrawListener(OnPreDrawListener listener) {
    mOnPreDrawListeners.add(listener);
  }

  public void removeOnPreDrawListener(OnPreDrawListener listener) {
    mOnPreDrawListeners.remove(listener);
  }

  /** Tells each listener that the tree is about to be drawn; false where one of them cancels the draw. */
  public boolean dispatchOnPreDraw() {
    boolean draw = true;
    for (OnPreDrawListener listener : mOnPreDrawListeners) {
      // A non-short-circuit &=, so every listener runs even after one has cancelled.
      draw &= listener.onPreDraw();
    }
    return draw;
  }
}
