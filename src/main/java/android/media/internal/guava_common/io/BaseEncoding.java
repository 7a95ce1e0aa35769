/*
 * Base 64 encoding and decoding over char streams. One shared StandardBaseEncoding pairs an
 * Alphabet, which maps each char to its bit value and back, with the '=' padding char. Decoding
 * reads chars one at a time from a Reader, packs their bits into an int buffer, and hands out a
 * byte whenever eight or more bits are buffered. encodingSink and decodingSource wrap char sinks
 * and sources so that the streams they give pass through this encoding.
 */
package android.media.internal.guava_common.io;

import static android.media.internal.guava_common.base.Preconditions.checkNotNull;

import android.media.internal.guava_common.annotations.GwtIncompatible;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.util.Arrays;
import java.util.Objects;

import javax.annotation.CheckForNull;

/** Encodes bytes as text of an alphabet, and decodes that text back. */
@ElementTypesAreNonnullByDefault
public abstract class BaseEncoding {
  /**
   * Built once and shared, since each decoding stream keeps its own buffer and counters.
   */
  private static final BaseEncoding BASE64 =
      new StandardBaseEncoding(
          new Alphabet("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"), '=');

  BaseEncoding() {}

  /** Base 64 with the standard alphabet and '=' padding. */
  public static BaseEncoding base64() {
    return BASE64;
  }

  /** A stream whose bytes are written encoded to writer; closing it writes the end. */
  @GwtIncompatible
  public abstract OutputStream encodingStream(Writer writer);

  /** A stream of the bytes that the text that reader gives decodes to. */
  @GwtIncompatible
  public abstract InputStream decodingStream(Reader reader);

  /** A sink whose bytes are written encoded to encodedSink. */
  @GwtIncompatible
  public final ByteSink encodingSink(CharSink encodedSink) {
    return new EncodedByteSink(this, checkNotNull(encodedSink));
  }

  /** A source of the bytes that the text of encodedSource decodes to. */
  @GwtIncompatible
  public final ByteSource decodingSource(CharSource encodedSource) {
    return new EncodedByteSource(this, checkNotNull(encodedSource));
  }

  /** Text that is not of the encoding. */
  public static final class DecodingException extends IOException {
    DecodingException(String message) {
      super(message);
    }
  }

  /** The chars of an encoding, each standing for bitsPerChar bits. */
  static final class Alphabet {
    private final char[] chars;
    /**
     * Indexed by char code, so with 128 entries only ASCII chars can decode; -1 marks a char
     * outside the alphabet.
     */
    private final byte[] decodabet = new byte[128];
    final int bitsPerChar;
    final int mask;
    /** The chars of the shortest run that stands for whole bytes. */
    final int charsPerChunk;

    Alphabet(String chars) {
      this.chars = chars.toCharArray();
      // A power-of-two length is assumed: 64 chars has 6 trailing zeros, which gives 6 bits per
      // char, mask 63, and charsPerChunk 8 / (6 & -6) = 8 / 2 = 4, since four chars carry 24 bits,
      // three whole bytes.
      this.bitsPerChar = Integer.numberOfTrailingZeros(this.chars.length);
      this.mask = this.chars.length - 1;
      // 8 / gcd(8, bitsPerChar); with at most 64 chars the gcd is the lowest bit set.
      this.charsPerChunk = 8 / (bitsPerChar & -bitsPerChar);
      // The fill comes first so that every code not overwritten below stays -1; a char listed
      // twice keeps its last index.
      Arrays.fill(decodabet, (byte) -1);
      for (int i = 0; i < this.chars.length; i++) {
        decodabet[this.chars[i]] = (byte) i;
      }
    }

    char encode(int bits) {
      return chars[bits];
    }

    int decode(char ch) throws DecodingException {
      // The range test comes first, so a char of 128 or above fails with DecodingException instead
      // of indexing past the table.
      if (ch >= decodabet.length || decodabet[ch] == -1) {
        throw new DecodingException("Unrecognized character: " + ch);
      }
      return decodabet[ch];
    }

    /** Whether count chars stand for whole bytes with fewer bits left over than a char has. */
    boolean isValidLength(int count) {
      // With 6-bit chars, 4 chars give 24 bits, remainder 0, which is valid; 2 give 12, remainder
      // 4 < 6, valid; 1 gives 6, remainder 6, not valid, since no byte fits.
      return count * bitsPerChar % 8 < bitsPerChar;
    }
  }

  static class StandardBaseEncoding extends BaseEncoding {
    final Alphabet alphabet;
    /**
     * May be null, meaning no padding; base64 passes '='.
     */
    @CheckForNull final Character paddingChar;

    StandardBaseEncoding(Alphabet alphabet, @CheckForNull Character paddingChar) {
      this.alphabet = alphabet;
      this.paddingChar = paddingChar;
    }

    @Override
    public OutputStream encodingStream(Writer out) {
      return new BaseEncoding$StandardBaseEncoding$1(this, checkNotNull(out));
    }

    @Override
    public InputStream decodingStream(Reader reader) {
      return new DecodingStream(checkNotNull(reader));
    }

    private final class DecodingStream extends InputStream {
      private final Reader reader;
      /**
       * Holds the bits read but not yet returned. Only the low bitBufferLength bits count, and
       * older bits shifted higher are masked off when a byte is taken.
       */
      private int bitBuffer;
      private int bitBufferLength;
      /**
       * Counts every char taken, padding included; the length checks and error positions use it.
       */
      private int readChars;
      /**
       * Once true, only padding chars may follow.
       */
      private boolean hitPadding;

      DecodingStream(Reader reader) {
        this.reader = reader;
      }

      @Override
      public int read() throws IOException {
        while (true) {
          int readChar = reader.read();
          if (readChar == -1) {
            // At end of input, unpadded text must still have a valid length; where padding was
            // seen, its start was already checked.
            if (!hitPadding && !alphabet.isValidLength(readChars)) {
              throw new DecodingException("Invalid input length " + readChars);
            }
            return -1;
          }
          char ch = (char) readChar;
          // The null test comes first, because paddingChar == ch unboxes the Character and would
          // throw on null; the comparison is of char values.
          if (paddingChar != null && paddingChar == ch) {
            // Only the first padding char is checked: it must start where the chars so far have a
            // valid length, such as after 2 or 3 chars of a 4-char chunk.
            if (!hitPadding && !alphabet.isValidLength(readChars)) {
              throw new DecodingException("Padding cannot start at index " + readChars);
            }
            hitPadding = true;
          } else if (hitPadding) {
            throw new DecodingException(
                "Expected padding character but found '" + ch + "' at index " + readChars);
          } else {
            // Shifts in the char's 6 bits; after two chars the buffer holds 12 bits, enough for
            // one byte with 4 left over.
            bitBuffer = bitBuffer << alphabet.bitsPerChar | alphabet.decode(ch);
            bitBufferLength += alphabet.bitsPerChar;
          }
          readChars++;
          // At most one byte is returned per char. Before a char is added at most 7 bits are
          // buffered, so the count peaks at 13, and one byte drains it back below 8.
          if (bitBufferLength >= 8) {
            bitBufferLength -= 8;
            // Takes the 8 bits just above the leftover ones: with 12 bits buffered, it shifts
            // right by 4 and keeps the low byte.
            return bitBuffer >> bitBufferLength & 0xff;
          }
        }
      }

      /** Reads as read() does, one byte at a time, so that an error in the text is not lost. */
      @Override
      public int read(byte[] buf, int off, int len) throws IOException {
        // Throws IndexOutOfBoundsException where off or len falls outside buf, before anything is
        // read.
        Objects.checkFromIndexSize(off, len, buf.length);
        for (int i = 0; i < len; i++) {
          int b = read();
          if (b == -1) {
            // Returns -1 only when nothing was read, as InputStream requires; otherwise the count
            // read so far.
            return i == 0 ? -1 : i;
          }
          buf[off + i] = (byte) b;
        }
        return len;
      }

      @Override
      public void close() throws IOException {
        // Closing the stream closes the reader it was given.
        reader.close();
      }
    }
  }
}
