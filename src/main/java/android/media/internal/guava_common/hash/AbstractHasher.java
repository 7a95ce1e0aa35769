/*
 * Derives the wider put methods from the narrower ones a subclass implements; each returns what
 * those return, or this.
 */
package android.media.internal.guava_common.hash;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.nio.charset.Charset;

/** A hasher that takes the wider values through the narrower ones of its subclass. */
@ElementTypesAreNonnullByDefault
@CanIgnoreReturnValue
abstract class AbstractHasher implements Hasher {
  @Override
  public final Hasher putBoolean(boolean b) {
    // Writes one byte: 1 for true, 0 for false.
    return putByte(b ? (byte) 1 : (byte) 0);
  }

  @Override
  public final Hasher putDouble(double d) {
    // Raw bits keep every value distinct, so 0.0 and -0.0 hash differently, as do NaNs with
    // different bit patterns.
    return putLong(Double.doubleToRawLongBits(d));
  }

  @Override
  public final Hasher putFloat(float f) {
    return putInt(Float.floatToRawIntBits(f));
  }

  @Override
  public Hasher putUnencodedChars(CharSequence chars) {
    // Each char goes in as it is, with no charset, so a surrogate pair stays two chars.
    for (int i = 0; i < chars.length(); i++) {
      putChar(chars.charAt(i));
    }
    return this;
  }

  @Override
  public Hasher putString(CharSequence chars, Charset charset) {
    // Unlike putUnencodedChars, this encodes the text first, so the same string may hash
    // differently under two charsets.
    return putBytes(chars.toString().getBytes(charset));
  }

  @Override
  public <T extends Object> Hasher putObject(@ParametricNullness T instance, Funnel<? super T> funnel) {
    funnel.funnel(instance, this);
    return this;
  }

  protected void $$robo$init() {}
}
