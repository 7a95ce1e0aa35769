/*
 * Flattens a string-keyed map of plain values into a Parcel and rebuilds it. writeToParcel hands
 * the whole map to BaseBundle's writeMap, and CREATOR starts from an empty bundle and refills it
 * with readMap, so both sides must keep the same format.
 */
package android.os;

/** A map of plain values under string keys, of the kinds that can be stored to disk. */
public final class PersistableBundle extends BaseBundle implements Parcelable {
  public static final Parcelable.Creator<PersistableBundle> CREATOR =
      new Parcelable.Creator<PersistableBundle>() {
        @Override
        public PersistableBundle createFromParcel(Parcel source) {
          PersistableBundle bundle = new PersistableBundle();
          // Fills the fresh bundle in place, reading from the parcel's current position.
          bundle.readMap(source);
          return bundle;
        }

        @Override
        public PersistableBundle[] newArray(int size) {
          return new PersistableBundle[size];
        }
      };

  public PersistableBundle() {}

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    writeMap(dest);
  }
}
