/*
 * A ViewGroup that adds no layout code of its own; the no-argument constructor passes a null
 * context to the one-argument one.
 */
package android.widget;

import android.content.Context;
import android.view.ViewGroup;

/** A group that lays its children out in a row. */
public class LinearLayout extends ViewGroup {
  public LinearLayout(Context context) {
    super(context);
  }

  /** For the host, which makes its loaded subclasses with no arguments. */
  protected LinearLayout() {
    this(null);
  }

  /** The host's per-instance hook; a linked subclass fills its own data here. */
  protected void $$robo$init() {}
}
