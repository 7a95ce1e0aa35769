/*
 * Gives each request to show or hide the input method a token made of a binder and a tag, which
 * can be written to a parcel and read back in another process.
 */
package android.view.inputmethod;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

/** Tracks the requests to show and hide the input method, each by a token. */
public interface ImeTracker {
  /** Names one request to show or hide the input method, across processes. */
  final class Token implements Parcelable {
    public static final Parcelable.Creator<Token> CREATOR = new ImeTracker$Token$1();

    private final IBinder mBinder;
    private final String mTag;

    public Token(IBinder binder, String tag) {
      mBinder = binder;
      mTag = tag;
    }

    Token(Parcel in) {
      // Reads in the order writeToParcel writes: the binder first, then the tag.
      mBinder = in.readStrongBinder();
      mTag = in.readString();
    }

    public IBinder getBinder() {
      return mBinder;
    }

    public String getTag() {
      return mTag;
    }

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeStrongBinder(mBinder);
      dest.writeString(mTag);
    }
  }
}
