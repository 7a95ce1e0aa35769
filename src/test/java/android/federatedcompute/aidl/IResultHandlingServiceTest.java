/*
 * Sends handleResult through BinderDriver to an in-test service that appends its four arguments to
 * received. The test then checks what crossed: the TrainingOptions, the flag, the
 * ExampleConsumption list including null handling, and the callback as a binder. Each call adds
 * exactly four entries, so call k's arguments sit at indices 4k to 4k+3.
 */
package android.federatedcompute.aidl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import android.federatedcompute.common.ExampleConsumption;
import android.federatedcompute.common.TrainingOptions;
import android.os.BinderDriver;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.jupiter.api.Test;

class IResultHandlingServiceTest {
  private final List<Object> received = new ArrayList<>();
  private final IResultHandlingService service = IResultHandlingService.Stub.asInterface(
      BinderDriver.remote(new IResultHandlingService.Stub() {
        @Override
        public void handleResult(TrainingOptions trainingOptions, boolean success,
            List<ExampleConsumption> exampleConsumptionList, IFederatedComputeCallback callback) {
          // Arrays.asList is used because List.of throws on null elements, and the second test
          // passes null arguments.
          received.addAll(Arrays.asList(trainingOptions, success, exampleConsumptionList,
              callback.asBinder()));
        }
      }));

  @Test
  void resultCrossesWithItsConsumptionsAndCallback() throws Exception {
    IFederatedComputeCallback.Stub callback = new IFederatedComputeCallback.Stub() {};

    service.handleResult(new TrainingOptions("population"), true,
        List.of(new ExampleConsumption("photos", 12)), callback);

    assertEquals("population", ((TrainingOptions) received.get(0)).getPopulationName());
    assertEquals(true, received.get(1));
    ExampleConsumption consumption = (ExampleConsumption) ((List<?>) received.get(2)).get(0);
    assertEquals("photos 12",
        consumption.getCollectionName() + " " + consumption.getExampleCount());
    // The callback is expected to arrive as the same object BinderDriver.remote gives for that
    // stub, checked by identity.
    assertSame(BinderDriver.remote(callback), received.get(3));
  }

  @Test
  void nullListStaysNullAndNullElementsStayInPlace() throws Exception {
    IFederatedComputeCallback.Stub callback = new IFederatedComputeCallback.Stub() {};

    // The first call fills indices 0 to 3, with its null list at index 2. The second call fills 4
    // to 7, so its list is at index 6.
    service.handleResult(null, false, null, callback);
    // A null element must keep its position: the list arrives with size 2 and null first.
    service.handleResult(
        null, false, Arrays.asList(null, new ExampleConsumption("a", 1)), callback);

    assertNull(received.get(2));
    List<?> second = (List<?>) received.get(6);
    assertEquals(2, second.size());
    assertNull(second.get(0));
  }
}
