/*
 * Checks that reading a RecordTypeInfoResponseParcel refuses a class name that is not a Record,
 * and does so without running that class's static initializer.
 */
package android.health.connect.aidl;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import android.os.BadParcelableException;
import android.os.Parcel;
import java.util.List;
import org.junit.jupiter.api.Test;

class RecordTypeInfoResponseParcelTest {
  /**
   * Set only by NotARecord's static block, so it stays false unless that class was initialized.
   */
  private static boolean notARecordInitialized;

  static class NotARecord {
    static {
      notARecordInitialized = true;
    }
  }

  @Test
  void aTypeThatIsNotARecordIsRefusedBeforeItIsInitialized() {
    Parcel parcel = Parcel.obtain();
    // Lays the parcel out by hand: a count of 1, a class name, and its package list, then rewinds
    // to position 0 for the read.
    parcel.writeInt(1);
    parcel.writeString(NotARecord.class.getName());
    parcel.writeStringList(List.of("com.example.fit"));
    parcel.setDataPosition(0);

    assertThrows(BadParcelableException.class,
        () -> RecordTypeInfoResponseParcel.CREATOR.createFromParcel(parcel));
    assertFalse(notARecordInitialized);
  }
}
