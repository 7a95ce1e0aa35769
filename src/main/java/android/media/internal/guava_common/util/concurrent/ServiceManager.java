/*
 * Applies each Service operation to a fixed list of services in the order they were given, one
 * after another on the calling thread. The list is filled only in the constructor, so every method
 * sees the same services.
 */
package android.media.internal.guava_common.util.concurrent;

import android.media.internal.guava_common.annotations.GwtIncompatible;
import android.media.internal.guava_common.base.Preconditions;
import android.media.internal.guava_common.collect.ImmutableMultimap;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.ArrayList;
import java.util.List;

/** Starts, stops and watches a set of services together. */
@GwtIncompatible
@ElementTypesAreNonnullByDefault
public final class ServiceManager implements ServiceManagerBridge {
  private final List<Service> services = new ArrayList<>();

  /** Manages services, each of which must be NEW. */
  public ServiceManager(Iterable<? extends Service> services) {
    for (Service service : services) {
      // checkArgument throws IllegalArgumentException on the first service that is not NEW; a
      // service listed twice passes both checks and is kept twice.
      Preconditions.checkArgument(service.state() == Service.State.NEW, "Can only manage NEW services, " + service);
      this.services.add(service);
    }
  }

  @CanIgnoreReturnValue
  public ServiceManager startAsync() {
    for (Service service : services) {
      // If one startAsync throws, the services after it are never started.
      service.startAsync();
    }
    return this;
  }

  @CanIgnoreReturnValue
  public ServiceManager stopAsync() {
    for (Service service : services) {
      service.stopAsync();
    }
    return this;
  }

  /** Waits until every service runs; IllegalStateException where one ends otherwise. */
  public void awaitHealthy() {
    for (Service service : services) {
      // Blocks on each service in turn; the first one that fails to reach RUNNING ends the wait
      // for the rest.
      service.awaitRunning();
    }
  }

  /** Waits until every service has terminated or failed. */
  public void awaitStopped() {
    for (Service service : services) {
      try {
        service.awaitTerminated();
      } catch (IllegalStateException failed) {
        // A failed service has stopped too.
      }
    }
  }

  @Override
  public ImmutableMultimap<Service.State, Service> servicesByState() {
    // Each state() is read separately, so the map is a snapshot that may mix states from slightly
    // different moments; a state with no service has no key.
    ImmutableMultimap.Builder<Service.State, Service> builder = ImmutableMultimap.builder();
    for (Service service : services) {
      builder.put(service.state(), service);
    }
    return builder.build();
  }
}
