/*
 * Stores the drawable last set, null until then, and hands it back from getDrawable.
 */
package android.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

/** A view that shows an image. */
public class ImageView extends View {
  private Drawable mDrawable;

  public ImageView(Context context) {
    super(context);
  }

  public void setImageDrawable(Drawable drawable) {
    mDrawable = drawable;
  }

  public Drawable getDrawable() {
    return mDrawable;
  }
}
