/*
 * An immutable width-and-height value, equal to any Size holding the same two numbers.
 */
package android.util;

/** A width and a height, in pixels. */
public final class Size {
  private final int mWidth;
  private final int mHeight;

  public Size(int width, int height) {
    mWidth = width;
    mHeight = height;
  }

  public int getWidth() {
    return mWidth;
  }

  public int getHeight() {
    return mHeight;
  }

  @Override
  public boolean equals(Object obj) {
    return obj instanceof Size other && other.mWidth == mWidth && other.mHeight == mHeight;
  }

  @Override
  public int hashCode() {
    // Rotates the width by 16 bits before the XOR, so swapping the two numbers usually changes the
    // hash: 2x3 gives 0x20003, and 3x2 gives 0x30002.
    return mHeight ^ ((mWidth << 16) | (mWidth >>> 16));
  }

  @Override
  public String toString() {
    return mWidth + "x" + mHeight;
  }
}
