package android.media.tv;

import android.net.Uri;

/** The TV input manager service: sessions of TV inputs, and the calls the app makes on them. */
public interface ITvInputManager {
  void createSession(ITvInputClient client, String inputId, int seq, int userId);

  void tune(int token, Uri channelUri, int userId);

  void releaseSession(int token, int userId);
}
