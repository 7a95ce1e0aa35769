package start;

import android.net.wifi.IIntegerListener;
import android.net.wifi.IStringListener;
import android.os.BinderDriver;

/**
 * Does the host's part for one run: registers the service stand-ins, creates the process's
 * context, and calls one job of each part that is in, printing what came back.
 */
public final class Start {
  private Start() {}

  public static void main(String[] args) throws Exception {
    StringBuilder got = new StringBuilder();
    IIntegerListener ints = IIntegerListener.Stub.asInterface(BinderDriver.remote(new IIntegerListener.Stub() {
      @Override
      public void onResult(int value) {
        got.append("IIntegerListener got ").append(value).append('\n');
      }
    }));
    IStringListener strings = IStringListener.Stub.asInterface(BinderDriver.remote(new IStringListener.Stub() {
      @Override
      public void onResult(String value) {
        got.append("IStringListener got ").append(value).append('\n');
      }
    }));
    ints.onResult(42);
    strings.onResult("hello");
    System.out.print(got);
  }
}
