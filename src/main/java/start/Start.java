/*
 * Runs one end-to-end pass through several framework pieces in a single process. It first
 * registers the wifi, car audio, satellite, telephony and face services with ServiceManager, then
 * creates the system context, so every later lookup by name or through the context finds them.
 * Each block then drives one API and appends a line to a shared StringBuilder. Results arriving
 * through callbacks are caught with executors that run on the calling thread, or with futures
 * bounded by five seconds. Everything is printed once at the end, so a failure or timeout in any
 * block throws out of main and nothing is printed.
 */
package start;

import android.app.ActivityThread;
import android.car.media.CarAudioManager;
import android.car.media.CarAudioServiceStandIn;
import android.car.media.CarVolumeGroupInfo;
import android.content.Context;
import android.hardware.face.FaceManager;
import android.hardware.face.FaceSensorPropertiesInternal;
import android.hardware.face.FaceServiceStandIn;
import android.media.internal.guava_common.base.Joiner;
import android.media.internal.guava_common.base.Splitter;
import android.media.internal.guava_common.collect.ImmutableSet;
import android.media.internal.guava_common.collect.Sets;
import android.media.internal.guava_common.util.concurrent.ClosingFuture;
import android.media.internal.guava_common.util.concurrent.Futures;
import android.media.internal.guava_common.util.concurrent.MoreExecutors;
import android.net.wifi.IIntegerListener;
import android.net.wifi.IStringListener;
import android.net.wifi.IWifiManager;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiServiceStandIn;
import android.os.BinderDriver;
import android.os.Looper;
import android.os.ServiceManager;
import android.telephony.satellite.SatelliteManager;
import android.telephony.satellite.stub.SatelliteCapabilities;
import android.telephony.satellite.stub.SatelliteModem;
import com.android.internal.telephony.TelephonyService;
import com.android.internal.telephony.satellite.SatelliteController;
import com.android.internal.telephony.satellite.SatelliteModemInterface;
import com.android.internal.org.bouncycastle.asn1.ASN1ObjectIdentifier;
import com.android.internal.org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import com.android.internal.org.bouncycastle.operator.DigestCalculator;
import com.android.internal.org.bouncycastle.operator.bc.BcDigestCalculatorProvider;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/**
 * Does the host's part for one run: registers the service stand-ins, creates the process's
 * context, and calls one job of each part, printing what came back.
 */
public final class Start {
  private Start() {}

  public static void main(String[] args) throws Exception {
    ServiceManager.addService("wifi", new WifiServiceStandIn("tether-pass", 2, new int[] {1, 2}));
    ServiceManager.addService("car_audio", new CarAudioServiceStandIn());
    ServiceManager.addService(SatelliteModemInterface.SATELLITE_SERVICE, new SatelliteModem(new SatelliteCapabilities()));
    ServiceManager.addService(Context.TELEPHONY_SERVICE,
        new TelephonyService(new SatelliteController(Looper.getMainLooper()), null));
    ServiceManager.addService(Context.FACE_SERVICE,
        new FaceServiceStandIn(List.of(new FaceSensorPropertiesInternal(0, 5))));
    Context context = ActivityThread.systemMain().getSystemContext();

    // An int and a string through the wifi listeners, across the binder driver.
    StringBuilder got = new StringBuilder();
    // BinderDriver.remote gives a binder for the stub and asInterface wraps it, so calls on ints
    // reach the stub's onResult through that binder.
    IIntegerListener ints = IIntegerListener.Stub.asInterface(BinderDriver.remote(new IIntegerListener.Stub() {
      @Override
      public void onResult(int value) {
        got.append("IIntegerListener got ").append(value).append('\n');
      }
    }));
    IStringListener strings = IStringListener.Stub.asInterface(BinderDriver.remote(new IStringListener.Stub() {
      @Override
      public void onResult(String value) {
        got.append("IStringListener got ").append(value).append('\n');
      }
    }));
    ints.onResult(42);
    strings.onResult("hello");

    // A wifi manager query answered by the wifi service.
    WifiManager wifi = new WifiManager(IWifiManager.Stub.asInterface(ServiceManager.getService("wifi")));
    CompletableFuture<String> passphrase = new CompletableFuture<>();
    // Runnable::run delivers the answer on whichever thread the manager hands it to the executor
    // from; passphrase.get waits up to five seconds and throws TimeoutException if no answer
    // comes.
    wifi.queryLastConfiguredTetheredApPassphraseSinceBoot(Runnable::run, passphrase::complete);
    got.append("WifiManager tethered AP passphrase: ").append(passphrase.get(5, TimeUnit.SECONDS)).append('\n');

    // A volume change reaches the volume group event callback.
    CarAudioManager audio = new CarAudioManager(ServiceManager.getService("car_audio"));
    // Registered before setGroupVolume so the change it causes has a callback to reach; the lambda
    // reads only the first group of the first event.
    audio.registerCarVolumeGroupEventCallback(Runnable::run, events -> {
      CarVolumeGroupInfo group = events.get(0).getCarVolumeGroupInfos().get(0);
      got.append("CarVolumeGroupEventCallback got zone ").append(group.getZoneId()).append(" group ")
          .append(group.getId()).append(" at ").append(group.getVolumeGainIndex()).append('\n');
    });
    // Zone 0, group 3, volume index 7 and no flags, in the argument order of
    // CarAudioManager.setGroupVolume.
    audio.setGroupVolume(0, 3, 7, 0);

    // The process's context hands out the face manager, which hears its sensors from the face service.
    FaceManager face = context.getSystemService(FaceManager.class);
    // Only the first sensor's id is printed; an empty sensor list would throw
    // IndexOutOfBoundsException here.
    got.append("FaceManager got sensor ").append(face.getSensorPropertiesInternal().get(0).sensorId).append('\n');

    // A satellite provisioning request answered through the satellite modem.
    CompletableFuture<Integer> provisioned = new CompletableFuture<>();
    // The result comes back through Runnable::run into provisioned, and get waits up to five
    // seconds for it.
    new SatelliteManager().provisionSatelliteService("token", new byte[0], Runnable::run, provisioned::complete);
    got.append("SatelliteManager provisioning result ").append(provisioned.get(5, TimeUnit.SECONDS)).append('\n');

    // A set view, and text split and joined again.
    got.append("Sets.union of [a, b] and [b, c] = ")
        .append(Sets.union(ImmutableSet.of("a", "b"), ImmutableSet.of("b", "c"))).append('\n');
    // The union above prints [a, b, c]: the first set's elements, then the second set's new ones.
    // Here Splitter yields a, b, c and Joiner puts them back together as a | b | c.
    got.append("Splitter and Joiner gave ")
        .append(Joiner.on(" | ").join(Splitter.on(',').split("a,b,c"))).append('\n');

    // A pipeline of two steps that closes what it opened.
    List<String> closed = new ArrayList<>();
    // A direct executor runs each step and each close on the thread that triggers it.
    Executor direct = MoreExecutors.directExecutor();
    ClosingFuture<String> greeting = ClosingFuture.submit(closer -> {
      // The closer takes the lambda as an AutoCloseable; closing it records greeting in closed,
      // which the output line then shows.
      closer.eventuallyClose(() -> closed.add("greeting"), direct);
      return "hello";
    }, direct);
    // Both inputs must succeed before the combiner runs; it receives hello and 3 and returns hello
    // x3, and finishToFuture ends the pipeline so its closeables get closed.
    String combined = ClosingFuture.whenAllSucceed(greeting, ClosingFuture.from(Futures.immediateFuture(3)))
        .call((closer, g, n) -> g + " x" + n, direct).finishToFuture().get();
    got.append("ClosingFuture got ").append(combined).append(", closed ").append(closed).append('\n');

    // A digest through the digest calculator provider.
    DigestCalculator digest = new BcDigestCalculatorProvider().get(
        new AlgorithmIdentifier(new ASN1ObjectIdentifier("2.16.840.1.101.3.4.2.1")));
    // getDigest hashes the bytes written to the calculator's stream, so the write must come first.
    digest.getOutputStream().write("abc".getBytes(StandardCharsets.US_ASCII));
    // HexFormat.of() prints the digest bytes as lowercase hex with no separators.
    got.append("SHA-256(abc) = ").append(HexFormat.of().formatHex(digest.getDigest())).append('\n');

    System.out.print(got);
  }
}
