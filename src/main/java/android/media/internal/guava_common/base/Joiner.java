/*
 * Builds strings by appending the text of each part, with the separator between neighbours, and
 * either skips null parts or fails on them. A joiner never changes; skipNulls and useForNull
 * return new joiners and leave this one as it was. join is appendTo on a fresh StringBuilder.
 */
package android.media.internal.guava_common.base;

import static android.media.internal.guava_common.base.Preconditions.checkNotNull;

import android.media.internal.guava_common.annotations.GwtCompatible;

import java.util.Iterator;

import javax.annotation.CheckForNull;

/** Joins pieces of text, each part's toString, with a separator between them. */
@GwtCompatible
@ElementTypesAreNonnullByDefault
public class Joiner {
  private final String separator;
  private final boolean skipNulls;

  public static Joiner on(String separator) {
    return new Joiner(checkNotNull(separator), false);
  }

  public static Joiner on(char separator) {
    return new Joiner(String.valueOf(separator), false);
  }

  private Joiner(String separator, boolean skipNulls) {
    this.separator = separator;
    this.skipNulls = skipNulls;
  }

  /** A joiner like the prototype, whose subclass renders the parts its own way. */
  Joiner(Joiner prototype, @CheckForNull Object unused) {
    // Copies only the prototype's separator; skipNulls is false in the new joiner.
    this(prototype.separator, false);
  }

  /** For a subclass that the host creates without a prototype. */
  Joiner() {
    this("", false);
  }

  protected void $$robo$init() {}

  /** Appends the parts to builder, the separator between each two. */
  public final StringBuilder appendTo(StringBuilder builder, Iterable<?> parts) {
    // first holds back the separator until a part has been written, so skipped nulls leave no
    // doubled separator: on(", ").skipNulls() joins [1, null, 2] as "1, 2".
    boolean first = true;
    for (Iterator<?> iterator = parts.iterator(); iterator.hasNext(); ) {
      Object part = iterator.next();
      if (part == null && skipNulls) {
        continue;
      }
      if (!first) {
        builder.append(separator);
      }
      builder.append(toString(part));
      first = false;
    }
    return builder;
  }

  public final String join(Iterable<?> parts) {
    return appendTo(new StringBuilder(), parts).toString();
  }

  /** A joiner that writes nullText for each null part. */
  public Joiner useForNull(String nullText) {
    // nullText is null-checked here, so a null nullText fails at once and not later during a join.
    return new Joiner$1(this, this, checkNotNull(nullText));
  }

  /** A joiner that leaves null parts out. */
  public Joiner skipNulls() {
    return new Joiner(separator, true);
  }

  CharSequence toString(@CheckForNull Object part) {
    // A null part fails here with NullPointerException; appendTo passes one on only when skipNulls
    // is false. A CharSequence is appended as it is, without toString.
    checkNotNull(part);
    return (part instanceof CharSequence) ? (CharSequence) part : part.toString();
  }
}
