/*
 * Formats a log line as priority letter, slash, tag, colon and message, adds the throwable's stack
 * trace on a new line when one is given, and prints the result to standard error. Every public
 * method goes through println with its own priority letter.
 */
package android.util;

import java.io.PrintWriter;
import java.io.StringWriter;

/** Writes log lines, each with its priority and tag, to standard error. */
public final class Log {
  private Log() {}

  private static int println(char priority, String tag, String msg, Throwable tr) {
    StringBuilder line = new StringBuilder().append(priority).append('/').append(tag).append(": ").append(msg);
    if (tr != null) {
      StringWriter trace = new StringWriter();
      tr.printStackTrace(new PrintWriter(trace));
      line.append('\n').append(trace);
    }
    System.err.println(line);
    // Returns the number of characters built, trace included; for example, D/T: hi gives 7.
    return line.length();
  }

  public static int d(String tag, String msg) {
    return println('D', tag, msg, null);
  }

  public static int i(String tag, String msg) {
    return println('I', tag, msg, null);
  }

  public static int w(String tag, String msg) {
    return println('W', tag, msg, null);
  }

  public static int w(String tag, String msg, Throwable tr) {
    return println('W', tag, msg, tr);
  }

  public static int e(String tag, String msg) {
    return println('E', tag, msg, null);
  }

  public static int e(String tag, String msg, Throwable tr) {
    return println('E', tag, msg, tr);
  }
}
