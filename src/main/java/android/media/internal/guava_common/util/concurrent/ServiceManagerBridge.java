/*
 * Exposes a service manager's services grouped by their Service.State as an ImmutableMultimap from
 * state to service.
 */
package android.media.internal.guava_common.util.concurrent;

import android.media.internal.guava_common.annotations.GwtIncompatible;
import android.media.internal.guava_common.collect.ImmutableMultimap;

import org.robolectric.internal.bytecode.InstrumentedInterface;

@ElementTypesAreNonnullByDefault
@GwtIncompatible
interface ServiceManagerBridge extends InstrumentedInterface {
  ImmutableMultimap<Service.State, Service> servicesByState();
}
