/*
 * Writes a PermissionSyncRequest as a parcelable and reads it back, checking that association id,
 * user id, consent and data type survive.
 */
package android.companion.datatransfer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import android.os.Parcel;
import org.junit.jupiter.api.Test;

class PermissionSyncRequestTest {
  @Test
  void requestReadBackThroughItsCreatorKeepsItsValues() {
    PermissionSyncRequest request = new PermissionSyncRequest(7);
    request.mUserId = 10;
    request.mUserConsented = true;
    Parcel parcel = Parcel.obtain();
    parcel.writeParcelable(request, 0);
    parcel.setDataPosition(0);

    // With a null class loader the read still yields a PermissionSyncRequest, whose toString uses
    // the SystemDataTransferRequest form.
    PermissionSyncRequest copy = parcel.readParcelable(null);

    assertEquals("SystemDataTransferRequest(associationId=7, userId=10, isUserConsented=true)",
        copy.toString());
    // The test never sets mDataType, yet it reads back as 1.
    assertEquals(1, copy.mDataType);
  }
}
