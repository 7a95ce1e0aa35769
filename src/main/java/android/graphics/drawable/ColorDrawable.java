/*
 * A Drawable that only holds one packed colour int, fixed at construction and returned unchanged
 * by getColor.
 */
package android.graphics.drawable;

/** A rectangle filled with one colour. */
public class ColorDrawable extends Drawable {
  private final int mColor;

  public ColorDrawable(int color) {
    mColor = color;
  }

  /** The colour, as alpha, red, green and blue bytes. */
  public int getColor() {
    return mColor;
  }
}
