package android.os;

/** A Parcelable could not be read from, or written to, a Parcel. */
public class BadParcelableException extends AndroidRuntimeException {
  public BadParcelableException(String msg) {
    super(msg);
  }

  public BadParcelableException(Exception cause) {
    super(cause);
  }
}
