/*
 * Drives BluetoothGatt subrate requests against a GATT service registered once for the class and
 * records each subrate report as text. The callback asserts that every report arrives on the main
 * thread, so each test drains the main looper before checking events. JUnit makes a new instance
 * for each test, so events starts empty every time, and each test uses its own device address.
 */
package android.bluetooth;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import android.app.ContextImpl;
import android.os.Handler;
import android.os.Looper;
import android.os.ServiceManager;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class BluetoothGattTest {
  private final List<String> events = new CopyOnWriteArrayList<>();
  private final BluetoothGattCallback callback = new BluetoothGattCallback() {
    @Override
    public void onSubrateChange(BluetoothGatt gatt, int subrateFactor, int latency, int contNum,
        int timeout, int status) {
      assertTrue(Looper.getMainLooper().isCurrentThread());
      // Each entry reads the address, then factor/latency/contNum/timeout, then the status.
      events.add(gatt.getDevice() + " " + subrateFactor + "/" + latency + "/" + contNum + "/"
          + timeout + " " + status);
    }
  };

  @BeforeAll
  static void startTheGattService() {
    ServiceManager.addService(BluetoothDevice.BLUETOOTH_GATT_SERVICE, new BluetoothGattStandIn());
  }

  private BluetoothGatt connect(String address) {
    return BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address)
        .connectGatt(new ContextImpl(), false, callback);
  }

  /** Waits until the main thread has run what was posted to it before now. */
  private static void drainMainThread() throws InterruptedException {
    CountDownLatch done = new CountDownLatch(1);
    new Handler(Looper.getMainLooper()).post(done::countDown);
    assertTrue(done.await(5, TimeUnit.SECONDS));
  }

  @Test
  void grantedSubrateReachesTheCallbackOnTheMainThread() throws Exception {
    BluetoothGatt gatt = connect("00:11:22:33:44:01");

    // The report carries the last four of the five request arguments: the request 2, 4, 1, 2, 500
    // is reported as 4/1/2/500 with status 0.
    assertTrue(gatt.subrateRequest(2, 4, 1, 2, 500));
    drainMainThread();

    assertEquals(List.of("00:11:22:33:44:01 4/1/2/500 0"), events);
    gatt.close();
  }

  @Test
  void refusedRequestReportsFailureWithTheParametersInForce() throws Exception {
    BluetoothGatt gatt = connect("00:11:22:33:44:02");

    gatt.subrateRequest(1, 3, 0, 1, 400);
    // This request is refused; its failure report still carries 3/0/1/400 from the first grant,
    // with status GATT_FAILURE.
    gatt.subrateRequest(5, 2, 0, 0, 100);
    drainMainThread();

    assertEquals(List.of("00:11:22:33:44:02 3/0/1/400 0",
        "00:11:22:33:44:02 3/0/1/400 " + BluetoothGatt.GATT_FAILURE), events);
    gatt.close();
  }

  @Test
  void unregisteredClientHearsNoMoreReports() throws Exception {
    // Talks to the service directly, bypassing BluetoothGatt, so only registration decides whether
    // the client hears the report.
    IBluetoothGatt service = IBluetoothGatt.Stub.asInterface(
        ServiceManager.getService(BluetoothDevice.BLUETOOTH_GATT_SERVICE));
    IBluetoothGattCallback client = new IBluetoothGattCallback.Stub() {
      @Override
      public void onSubrateChange(String address, int subrateFactor, int latency, int contNum,
          int timeout, int status) {
        events.add(address);
      }
    };

    service.registerClient("00:11:22:33:44:04", client);
    service.unregisterClient(client);
    service.subrateModeRequest("00:11:22:33:44:04", 1, 2, 0, 0, 100);

    // The client would add its address to events, so an empty list shows that unregistering
    // stopped the report.
    assertEquals(List.of(), events);
  }

  @Test
  void eventStillQueuedWhenTheGattClosesIsDropped() throws Exception {
    BluetoothGatt gatt = connect("00:11:22:33:44:03");
    CountDownLatch hold = new CountDownLatch(1);
    // Holds the main thread so the report stays queued while close runs.
    new Handler(Looper.getMainLooper()).post(() -> {
      try {
        hold.await();
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
      }
    });

    gatt.subrateRequest(1, 2, 0, 0, 100);
    gatt.close();
    hold.countDown();
    drainMainThread();

    // The report was queued before close yet never reaches the callback, so closing drops reports
    // still pending.
    assertEquals(List.of(), events);
  }
}
