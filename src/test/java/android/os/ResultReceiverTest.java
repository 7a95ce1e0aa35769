/*
 * Checks that a ResultReceiver written to a parcel and read back still forwards send to the
 * original's onReceiveResult, with the result code and bundle intact. Sending 3 with k=v records
 * "3:v".
 */
package android.os;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class ResultReceiverTest {
  @Test
  void aReceiverReadFromAParcelSendsToTheOriginal() {
    List<String> received = new ArrayList<>();
    ResultReceiver original = new ResultReceiver(null) {
      @Override
      protected void onReceiveResult(int resultCode, Bundle resultData) {
        received.add(resultCode + ":" + resultData.getString("k"));
      }
    };
    Parcel p = Parcel.obtain();
    p.writeTypedObject(original, 0);
    p.setDataPosition(0);
    ResultReceiver far = p.readTypedObject(ResultReceiver.CREATOR);

    Bundle data = new Bundle();
    data.putString("k", "v");
    far.send(3, data);

    assertEquals(List.of("3:v"), received);
  }
}
