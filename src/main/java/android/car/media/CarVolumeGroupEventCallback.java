package android.car.media;

import android.annotation.SystemApi;
import android.car.annotation.ApiRequirements;

import java.util.List;

import org.robolectric.internal.bytecode.InstrumentedInterface;

/**
 * Callback for receiving audio volume group events.
 */
@SystemApi
@ApiRequirements(minCarVersion = ApiRequirements.CarVersion.UPSIDE_DOWN_CAKE_0,
        minPlatformVersion = ApiRequirements.PlatformVersion.UPSIDE_DOWN_CAKE_0)
public interface CarVolumeGroupEventCallback extends InstrumentedInterface {

    /**
     * Called when volume group events are reported.
     *
     * @param events the list of {@link CarVolumeGroupEvent}.
     */
    @ApiRequirements(minCarVersion = ApiRequirements.CarVersion.UPSIDE_DOWN_CAKE_0,
            minPlatformVersion = ApiRequirements.PlatformVersion.UPSIDE_DOWN_CAKE_0)
    void onVolumeGroupEvent(List<CarVolumeGroupEvent> events);
}
