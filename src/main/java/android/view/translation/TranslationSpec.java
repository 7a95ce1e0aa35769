/*
 * Describes one side of a translation by a language string and a data format int, compares and
 * hashes specs by both, and passes them through a parcel, language first.
 */
package android.view.translation;

import android.os.Parcel;
import android.os.Parcelable;

/** A language and the form of the data in it, on one side of a translation. */
public final class TranslationSpec implements Parcelable {
  public static final int DATA_FORMAT_TEXT = 1;

  public static final Parcelable.Creator<TranslationSpec> CREATOR = new Parcelable.Creator<TranslationSpec>() {
    @Override
    public TranslationSpec createFromParcel(Parcel in) {
      return new TranslationSpec(in.readString(), in.readInt());
    }

    @Override
    public TranslationSpec[] newArray(int size) {
      return new TranslationSpec[size];
    }
  };

  private final String mLanguage;
  private final int mDataFormat;

  public TranslationSpec(String language, int dataFormat) {
    mLanguage = language;
    mDataFormat = dataFormat;
  }

  public String getLanguage() {
    return mLanguage;
  }

  public int getDataFormat() {
    return mDataFormat;
  }

  @Override
  public boolean equals(Object obj) {
    // mLanguage must not be null, here or in hashCode, since both call methods on it.
    return obj instanceof TranslationSpec other && other.mLanguage.equals(mLanguage)
        && other.mDataFormat == mDataFormat;
  }

  @Override
  public int hashCode() {
    // Equal specs give equal hashes; for the same language, formats 1 and 2 give hashes that are
    // one apart.
    return mLanguage.hashCode() * 31 + mDataFormat;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(mLanguage);
    dest.writeInt(mDataFormat);
  }
}
