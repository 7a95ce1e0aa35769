/*
 * Reads the process's Unix uid once, when the class loads, and returns that cached value on every
 * call.
 */
package android.os;

import com.sun.security.auth.module.UnixSystem;

/** The identity of this process. */
public class Process {
  private static final int MY_UID = (int) new UnixSystem().getUid();

  private Process() {}

  public static int myUid() {
    return MY_UID;
  }
}
