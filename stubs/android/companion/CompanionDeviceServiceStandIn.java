// Stand-in for the companion device system service, which is not rebuilt here. It knows the
// associations that it is given, and starts a transfer for those alone.
package android.companion;

import android.os.Bundle;
import android.os.RemoteException;
import com.android.internal.os.IResultReceiver;
import java.util.Arrays;

public class CompanionDeviceServiceStandIn extends ICompanionDeviceManager.Stub {
  private final int[] mAssociationIds;

  public CompanionDeviceServiceStandIn(int... associationIds) {
    mAssociationIds = associationIds.clone();
  }

  @Override
  public void startSystemDataTransfer(int associationId, IResultReceiver callback)
      throws RemoteException {
    if (Arrays.stream(mAssociationIds).anyMatch(id -> id == associationId)) {
      callback.send(RESULT_OK, null);
      return;
    }
    Bundle error = new Bundle();
    error.putString(KEY_ERROR_MESSAGE, "No association with id " + associationId);
    callback.send(RESULT_ERROR, error);
  }
}
