/*
 * A checked exception that carries only a message, thrown when an operator cannot be built.
 */
package com.android.internal.org.bouncycastle.operator;

/** An operator could not be made, such as for an algorithm that is not known. */
public class OperatorCreationException extends Exception {
  public OperatorCreationException(String msg) {
    super(msg);
  }
}
