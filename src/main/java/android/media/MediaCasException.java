/*
 * Checked failures from the CAS wrapper; the private constructor means only the two nested kinds
 * can be created, one for an unsupported system id and one for denied resources.
 */
package android.media;

/** A CAS plug-in could not do what was asked. */
public class MediaCasException extends Exception {
  private MediaCasException(String detailMessage) {
    super(detailMessage);
  }

  /** No plug-in serves the CA system id. */
  public static final class UnsupportedCasException extends MediaCasException {
    public UnsupportedCasException(String detailMessage) {
      super(detailMessage);
    }
  }

  /** The resource manager gave the session to a client of higher priority. */
  public static final class InsufficientResourceException extends MediaCasException {
    public InsufficientResourceException(String detailMessage) {
      super(detailMessage);
    }
  }
}
