/*
 * Checks that WifiManager calls a wifi service through a binder proxy and hands each result to the
 * caller's consumer only through the caller's executor. Each test passes queued::add as the
 * executor, so callbacks pile up in queued and reach results only when delivered runs them. This
 * makes both the delivery order and the absence of early delivery visible. Refused calls are
 * expected to throw on the calling thread and queue nothing.
 */
package android.net.wifi;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import android.os.BinderDriver;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class WifiManagerTest {
  private final List<Runnable> queued = new ArrayList<>();
  private final List<Object> results = new ArrayList<>();
  private final WifiManager manager = new WifiManager(IWifiManager.Stub.asInterface(
      BinderDriver.remote(new WifiServiceStandIn("secret", 1, new int[] {1, 2}, new int[] {2}))));

  /** Runs what the manager queued on the caller's executor; nothing arrives before that. */
  private List<Object> delivered() {
    // Checking that results is still empty before running the queue proves nothing was delivered
    // on the calling thread.
    assertEquals(List.of(), results);
    queued.forEach(Runnable::run);
    return results;
  }

  @Test
  void passphraseReachesTheConsumerOnTheExecutor() {
    manager.queryLastConfiguredTetheredApPassphraseSinceBoot(queued::add, results::add);

    assertEquals(List.of("secret"), delivered());
  }

  @Test
  void tdlsPeerIsEnabledOnlyWhileASessionIsFreeAndIsCounted() {
    manager.setTdlsEnabledWithMacAddress("00:11:22:33:44:55", true, queued::add, results::add);
    manager.setTdlsEnabledWithMacAddress("00:11:22:33:44:66", true, queued::add, results::add);
    manager.getNumberOfEnabledTdlsSessions(queued::add, results::add);
    manager.setTdlsEnabledWithMacAddress("00:11:22:33:44:55", false, queued::add, results::add);
    manager.getNumberOfEnabledTdlsSessions(queued::add, results::add);

    // Trace: the first peer is enabled (true), the second is refused while the first is still
    // enabled (false), the count is 1, the first is disabled (true), and the count is 0.
    assertEquals(List.of(true, false, 1, true, 0), delivered());
  }

  @Test
  void refusedCallThrowsToTheCallerAndDeliversNothing() {
    assertThrows(IllegalArgumentException.class,
        () -> manager.setTdlsEnabledWithMacAddress("peer", true, queued::add, results::add));
    assertEquals(List.of(), delivered());
  }

  @Test
  void bandCombinationsArriveAsBandArrays() {
    manager.getSupportedSimultaneousBandCombinations(queued::add, results::add);

    List<?> combinations = (List<?>) delivered().get(0);
    assertEquals(2, combinations.size());
    assertArrayEquals(new int[] {1, 2}, (int[]) combinations.get(0));
    assertArrayEquals(new int[] {2}, (int[]) combinations.get(1));
  }

  @Test
  void noBandCombinationGivesAnEmptyList() {
    new WifiManager(new WifiServiceStandIn(null, 0))
        .getSupportedSimultaneousBandCombinations(queued::add, results::add);

    assertEquals(List.of(List.of()), delivered());
  }
}
