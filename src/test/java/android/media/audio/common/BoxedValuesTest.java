/*
 * Writes Byte, Double and Float boxes into one Parcel and reads each back through its CREATOR,
 * then checks how a creator treats a leading int of 3 or 4 in place of a full value.
 */
package android.media.audio.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import android.os.BadParcelableException;
import android.os.Parcel;
import org.junit.jupiter.api.Test;

class BoxedValuesTest {
  @Test
  void eachValueComesBackThroughItsCreator() {
    Byte b = new Byte();
    b.value = -5;
    Double d = new Double();
    d.value = 2.5;
    Float f = new Float();
    f.value = 1.25f;
    Parcel parcel = Parcel.obtain();
    b.writeToParcel(parcel, 0);
    d.writeToParcel(parcel, 0);
    f.writeToParcel(parcel, 0);
    // Reading must start from position 0 again; the creators then read back in the order the
    // values were written, each taking exactly its own bytes.
    parcel.setDataPosition(0);

    assertEquals(b, Byte.CREATOR.createFromParcel(parcel));
    assertEquals(d, Double.CREATOR.createFromParcel(parcel));
    assertEquals(f, Float.CREATOR.createFromParcel(parcel));
  }

  @Test
  void sizeThatCannotCoverItselfIsRefused() {
    Parcel parcel = Parcel.obtain();
    // A size of 3 is smaller than the four bytes the int itself takes, so the creator throws.
    parcel.writeInt(3);
    parcel.setDataPosition(0);

    assertThrows(BadParcelableException.class, () -> Float.CREATOR.createFromParcel(parcel));
  }

  @Test
  void sizeThatEndsBeforeTheValueLeavesTheDefault() {
    Parcel parcel = Parcel.obtain();
    // A size of 4 covers only the int itself, so reading stops before the value and the field
    // keeps its default 0.
    parcel.writeInt(4);
    parcel.setDataPosition(0);

    assertEquals(0, Byte.CREATOR.createFromParcel(parcel).value);
  }
}
