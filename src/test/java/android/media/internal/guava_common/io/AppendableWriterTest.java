/*
 * Tests CharStreams.asWriter. Writes and appends reach a plain Appendable, and a closed writer
 * refuses further use. flush and close are passed on to a target that supports them, and a Writer
 * is returned as itself.
 */
package android.media.internal.guava_common.io;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import org.junit.jupiter.api.Test;

class AppendableWriterTest {
  @Test
  void writesAndAppendsReachTheAppendable() throws IOException {
    StringBuilder target = new StringBuilder();
    Writer writer = CharStreams.asWriter(target);
    writer.write("ab");
    writer.write('c');
    // Offset 1 with length 2 takes d and e, and the string form below likewise takes f and g.
    writer.write(new char[] {'x', 'd', 'e'}, 1, 2);
    writer.write("xfgx", 1, 2);
    // append takes a start and an end, not a length, so 1 to 2 gives just i.
    writer.append("hij", 1, 2).append('k');
    assertEquals("abcdefgik", target.toString());
  }

  @Test
  void aClosedWriterWritesNoMore() throws IOException {
    StringBuilder target = new StringBuilder();
    Writer writer = CharStreams.asWriter(target);
    writer.close();
    assertThrows(IOException.class, () -> writer.write("a"));
    assertThrows(IOException.class, writer::flush);
    // The refused write left nothing in the target.
    assertEquals("", target.toString());
  }

  /**
   * Logs appended text and flush and close calls in one string, so the test can check they arrived
   * in order.
   */
  private static class Target implements Appendable, Flushable, Closeable {
    final StringBuilder events = new StringBuilder();

    @Override
    public Appendable append(CharSequence csq) {
      events.append(csq);
      return this;
    }

    @Override
    public Appendable append(CharSequence csq, int start, int end) {
      // end is exclusive, matching the CharSequence subSequence contract.
      return append(csq.subSequence(start, end));
    }

    @Override
    public Appendable append(char c) {
      return append(String.valueOf(c));
    }

    @Override
    public void flush() {
      events.append("|flush");
    }

    @Override
    public void close() {
      events.append("|close");
    }
  }

  @Test
  void flushAndCloseReachATargetThatHasThem() throws IOException {
    Target target = new Target();
    Writer writer = CharStreams.asWriter(target);
    writer.write("a");
    writer.flush();
    writer.close();
    assertEquals("a|flush|close", target.events.toString());
  }

  @Test
  void aWriterIsItsOwnWriter() {
    StringWriter writer = new StringWriter();
    assertSame(writer, CharStreams.asWriter(writer));
  }
}
