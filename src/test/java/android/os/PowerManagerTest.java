/*
 * Checks that a wake lock is reference counted: two acquires need two releases before isHeld turns
 * false, and a release beyond that count throws.
 */
package android.os;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class PowerManagerTest {
  @Test
  void aWakeLockIsHeldUntilReleasedAsOftenAsAcquired() {
    PowerManager.WakeLock lock = new PowerManager().newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "test");
    lock.acquire();
    lock.acquire();
    lock.release();
    assertTrue(lock.isHeld());
    lock.release();
    assertFalse(lock.isHeld());
    assertThrows(RuntimeException.class, lock::release);
  }
}
