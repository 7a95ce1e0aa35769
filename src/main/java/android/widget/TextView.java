/*
 * Stores text and a minimum width as given; the text starts empty rather than null, and the width
 * starts at 0 and is only stored.
 */
package android.widget;

import android.content.Context;
import android.view.View;

/** A view that shows text. */
public class TextView extends View {
  private CharSequence mText = "";
  private int mMinWidth;

  public TextView(Context context) {
    super(context);
  }

  public void setText(CharSequence text) {
    mText = text;
  }

  public CharSequence getText() {
    return mText;
  }

  /** The view is at least width wide. */
  public void setMinWidth(int width) {
    mMinWidth = width;
  }

  public int getMinWidth() {
    return mMinWidth;
  }
}
