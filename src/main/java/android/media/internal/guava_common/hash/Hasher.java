/*
 * A hasher is fed step by step. Each put call returns a Hasher, so calls can be chained, and a
 * final hash call gives the result. The @CanIgnoreReturnValue on the type lets callers drop those
 * returned references without a warning.
 */
package android.media.internal.guava_common.hash;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

/** Takes in values, each as its bytes, and gives the hash code of all it took once done. */
@ElementTypesAreNonnullByDefault
@CanIgnoreReturnValue
public interface Hasher {
  Hasher putByte(byte b);

  Hasher putBytes(byte[] bytes);

  /**
   * Takes len bytes of bytes, starting at index off.
   */
  Hasher putBytes(byte[] bytes, int off, int len);

  /** Takes the buffer's remaining bytes and leaves it at its limit. */
  Hasher putBytes(ByteBuffer bytes);

  Hasher putShort(short s);

  Hasher putInt(int i);

  Hasher putLong(long l);

  Hasher putFloat(float f);

  Hasher putDouble(double d);

  Hasher putBoolean(boolean b);

  Hasher putChar(char c);

  /** Takes each char of chars as putChar does, with no charset. */
  Hasher putUnencodedChars(CharSequence chars);

  /**
   * The chars are hashed as their bytes in charset, unlike putUnencodedChars, so one text can hash
   * differently under two charsets.
   */
  Hasher putString(CharSequence chars, Charset charset);

  <T extends Object> Hasher putObject(@ParametricNullness T instance, Funnel<? super T> funnel);

  /** The hash code of all that this hasher took; the hasher is not to be used after. */
  HashCode hash();
}
