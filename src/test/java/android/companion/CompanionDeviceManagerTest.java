/*
 * Checks that CompanionDeviceManager.startSystemDataTransfer reports its outcome through the
 * executor it is given rather than at once. Known association 5 starts, while unknown 4 fails with
 * a CompanionException whose message names the id.
 */
package android.companion;

import static org.junit.jupiter.api.Assertions.assertEquals;

import android.os.BinderDriver;
import android.os.OutcomeReceiver;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class CompanionDeviceManagerTest {
  @Test
  void transferStartsForAKnownAssociationAndFailsWithCompanionExceptionOtherwise() {
    CompanionDeviceManager manager = new CompanionDeviceManager(ICompanionDeviceManager.Stub
        .asInterface(BinderDriver.remote(new CompanionDeviceServiceStandIn(3, 5))));
    List<Runnable> queued = new ArrayList<>();
    List<String> outcomes = new ArrayList<>();
    OutcomeReceiver<Void, CompanionException> receiver = new OutcomeReceiver<>() {
      @Override
      public void onResult(Void result) {
        outcomes.add("started");
      }

      @Override
      public void onError(CompanionException error) {
        outcomes.add(error.getMessage());
      }
    };

    // queued::add holds each outcome until it is run. Nothing is reported before then, and running
    // the queue in order gives 5's success, then 4's error.
    manager.startSystemDataTransfer(5, queued::add, receiver);
    manager.startSystemDataTransfer(4, queued::add, receiver);

    assertEquals(List.of(), outcomes);
    queued.forEach(Runnable::run);
    assertEquals(List.of("started", "No association with id 4"), outcomes);
  }
}
