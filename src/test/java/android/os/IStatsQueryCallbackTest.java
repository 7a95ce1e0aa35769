/*
 * Checks that IStatsQueryCallback passes string arrays, an int array and a row count across a
 * binder proxy element for element, and that sendFailure delivers its message. Each call is
 * flattened into one string, so the single assertion also checks the order of the calls.
 */
package android.os;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.jupiter.api.Test;

class IStatsQueryCallbackTest {
  @Test
  void resultsAndFailureArrive() throws Exception {
    List<String> received = new ArrayList<>();
    IStatsQueryCallback callback = IStatsQueryCallback.Stub.asInterface(
        BinderDriver.remote(new IStatsQueryCallback.Stub() {
          @Override
          public void sendResults(String[] queryData, String[] columnNames, int[] columnTypes,
              int rowCount) {
            received.add(Arrays.toString(queryData) + Arrays.toString(columnNames)
                + Arrays.toString(columnTypes) + rowCount);
          }

          @Override
          public void sendFailure(String error) {
            received.add("failed: " + error);
          }
        }));

    callback.sendResults(new String[] {"1", "a"}, new String[] {"id", "name"}, new int[] {1, 3}, 1);
    callback.sendFailure("bad query");

    assertEquals(List.of("[1, a][id, name][1, 3]1", "failed: bad query"), received);
  }
}
