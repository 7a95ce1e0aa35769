/*
 * Checks that the digest calculator hashes exactly the bytes written to its output stream,
 * whatever form the writes take. It also checks that reading the digest resets the calculator and
 * that an algorithm the provider does not know is refused. Results are compared with the
 * platform's SHA-256 digest.
 */
package com.android.internal.org.bouncycastle.operator.bc;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.android.internal.org.bouncycastle.asn1.ASN1ObjectIdentifier;
import com.android.internal.org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import com.android.internal.org.bouncycastle.operator.DigestCalculator;
import com.android.internal.org.bouncycastle.operator.OperatorCreationException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import org.junit.jupiter.api.Test;

class BcDigestCalculatorProviderTest {
  private static final AlgorithmIdentifier SHA256 =
      new AlgorithmIdentifier(new ASN1ObjectIdentifier("2.16.840.1.101.3.4.2.1"));

  @Test
  void calculatorHashesWhatIsWrittenToItsStream() throws Exception {
    DigestCalculator calculator = new BcDigestCalculatorProvider().get(SHA256);
    OutputStream out = calculator.getOutputStream();
    // The three writes use the three forms of write: a whole array, a single byte, and a slice.
    // The slice is offset 1, length 3 of "xdefx", which is "def". Together the stream receives
    // "abcdef".
    out.write("ab".getBytes(StandardCharsets.US_ASCII));
    out.write('c');
    out.write("xdefx".getBytes(StandardCharsets.US_ASCII), 1, 3);

    assertSame(SHA256, calculator.getAlgorithmIdentifier());
    assertArrayEquals(MessageDigest.getInstance("SHA-256").digest("abcdef".getBytes(StandardCharsets.US_ASCII)),
        calculator.getDigest());
  }

  @Test
  void getDigestResetsSoTheNextDigestCoversOnlyLaterBytes() throws Exception {
    DigestCalculator calculator = new BcDigestCalculatorProvider().get(SHA256);
    // Taking the first digest consumes the one byte written. The second digest must therefore
    // equal the SHA-256 of empty input.
    calculator.getOutputStream().write(1);
    calculator.getDigest();

    assertArrayEquals(MessageDigest.getInstance("SHA-256").digest(), calculator.getDigest());
  }

  @Test
  void unknownAlgorithmIsRefused() {
    AlgorithmIdentifier unknown = new AlgorithmIdentifier(new ASN1ObjectIdentifier("1.2.3.4"));

    // The provider refuses an identifier it does not know when the calculator is requested, not
    // later.
    assertThrows(OperatorCreationException.class, () -> new BcDigestCalculatorProvider().get(unknown));
  }
}
