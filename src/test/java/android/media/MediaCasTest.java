/*
 * Runs MediaCas against plugin and tuner-resource services placed in the ServiceManager. It checks
 * that events a plugin sends reach the registered EventListener, and that sessions are taken from
 * a lower-priority client or freed when closed. Each listener writes one line per callback into
 * the shared events list and opens the one-shot latch, so a test awaits the latch before it
 * compares the list. registerServices sets up the three services before all tests; one test swaps
 * a service out and then calls it again to restore them.
 */
package android.media;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import android.hardware.cas.CasPluginService;
import android.hardware.cas.ICas;
import android.hardware.cas.ICasListener;
import android.hardware.cas.IMediaCasService;
import android.hardware.cas.V1_2.HidlCasPluginService;
import android.media.tv.tunerresourcemanager.TunerResourceManagerService;
import android.os.ServiceManager;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class MediaCasTest {
  /**
   * Written from listener callbacks, which may run off the test thread, and read only after the
   * latch opens.
   */
  private final List<String> events = new CopyOnWriteArrayList<>();
  private final CountDownLatch delivered = new CountDownLatch(1);

  @BeforeAll
  static void registerServices() {
    ServiceManager.addService(MediaCas.SERVICE, new CasPluginService(0x4AD4, 0x1234, 0x4321));
    ServiceManager.addService(MediaCas.HAL_SERVICE, new HidlCasPluginService(0x5678));
    ServiceManager.addService(MediaCas.TUNER_RESOURCE_MANAGER_SERVICE, new TunerResourceManagerService());
  }

  /**
   * For plugin events the line records the data's length, but for session events it records the
   * data as text: sendEvent(7, -2, {1, 2, 3}) on listener "a" gives "a event 7 -2 3".
   */
  private MediaCas.EventListener listener(String name) {
    return new MediaCas.EventListener() {
      @Override
      public void onEvent(MediaCas mediaCas, int event, int arg, byte[] data) {
        events.add(name + " event " + event + " " + arg + " " + data.length);
        delivered.countDown();
      }

      @Override
      public void onSessionEvent(MediaCas mediaCas, MediaCas.Session session, int event, int arg, byte[] data) {
        events.add(name + " session " + (session != null) + " " + event + " " + new String(data));
        delivered.countDown();
      }

      @Override
      public void onResourceLost(MediaCas mediaCas) {
        events.add(name + " lost");
        delivered.countDown();
      }
    };
  }

  @Test
  void pluginEventReachesTheListener() throws Exception {
    MediaCas cas = new MediaCas(0x4AD4);
    cas.setEventListener(listener("a"), null);

    cas.sendEvent(7, -2, new byte[] {1, 2, 3});

    assertTrue(delivered.await(5, TimeUnit.SECONDS));
    assertEquals(List.of("a event 7 -2 3"), events);
  }

  @Test
  void sessionEventNamesItsOpenSession() throws Exception {
    MediaCas cas = new MediaCas(0x4AD4);
    cas.setEventListener(listener("a"), null);

    cas.openSession().sendSessionEvent(5, 0, "key".getBytes());

    assertTrue(delivered.await(5, TimeUnit.SECONDS));
    assertEquals(List.of("a session true 5 key"), events);
  }

  @Test
  void sessionEventOfAHidlPluginReachesTheListener() throws Exception {
    MediaCas cas = new MediaCas(0x5678);
    cas.setEventListener(listener("hal"), null);

    cas.openSession().sendSessionEvent(6, 1, "hid".getBytes());

    assertTrue(delivered.await(5, TimeUnit.SECONDS));
    assertEquals(List.of("hal session true 6 hid"), events);
  }

  @Test
  void clientOfHigherPriorityReclaimsTheSessionsOfALowerOne() throws Exception {
    MediaCas low = new MediaCas(null, 0x1234, "low", 100);
    MediaCas.Session held = low.openSession();
    low.setEventListener(listener("low"), null);
    // Both clients use the same system id, and high's priority value 200 beats low's 100. So
    // high's openSession takes the resource from low: low hears onResourceLost, its session map
    // empties, its held session is refused, and it cannot open another.
    MediaCas high = new MediaCas(null, 0x1234, "high", 200);

    high.openSession();

    assertTrue(delivered.await(5, TimeUnit.SECONDS));
    assertEquals(List.of("low lost"), events);
    assertEquals(0, low.mSessionMap.size());
    assertThrows(IllegalArgumentException.class, () -> held.sendSessionEvent(1, 1, new byte[0]));
    assertThrows(MediaCasException.InsufficientResourceException.class, low::openSession);
  }

  @Test
  void aClosedCasLetsItsSessionGo() throws Exception {
    MediaCas first = new MediaCas(null, 0x1234, "first", 300);
    first.openSession();
    // Closing first frees its session, so next can open one despite its much lower priority value
    // of 10; the test passes if nothing is thrown.
    first.close();

    new MediaCas(null, 0x1234, "next", 10).openSession();
  }

  @Test
  void aClientsClosedSessionsLetTheResourceGo() throws Exception {
    MediaCas first = new MediaCas(null, 0x4321, "first", 300);
    MediaCas next = new MediaCas(null, 0x4321, "next", 10);
    MediaCas.Session firstSession = first.openSession();
    MediaCas.Session secondSession = first.openSession();
    // The resource stays held while any of first's sessions is open; next can open only after the
    // second close.
    firstSession.close();

    assertThrows(MediaCasException.InsufficientResourceException.class, next::openSession);
    secondSession.close();
    next.openSession();
  }

  @Test
  void pluginAsksTheListenersVersionAcrossTheBinder() throws Exception {
    List<ICasListener> held = new CopyOnWriteArrayList<>();
    // Replaces the registered service with one that keeps the ICasListener that MediaCas hands
    // over, then builds the plugin as before.
    ServiceManager.addService(MediaCas.SERVICE, new IMediaCasService.Stub() {
      @Override
      public ICas createPlugin(int casSystemId, ICasListener listener) {
        held.add(listener);
        return new CasPluginService(casSystemId).createPlugin(casSystemId, listener);
      }
    });
    try {
      new MediaCas(0x4AD4);
    } finally {
      // Puts the original services back even if construction throws, so later tests still find
      // them.
      registerServices();
    }

    // Calls on the captured listener return the interface version and hash that MediaCas's
    // listener reports across the binder.
    assertEquals(1, held.get(0).getInterfaceVersion());
    assertEquals("bc51d8d70a55ec4723d3f73d0acf7003306bf69f", held.get(0).getInterfaceHash());
  }

  @Test
  void unsupportedSystemIdIsRefused() {
    // Construction with 0x9999, an id that none of the set-up services was given, is refused.
    assertThrows(MediaCasException.UnsupportedCasException.class, () -> new MediaCas(0x9999));
  }
}
