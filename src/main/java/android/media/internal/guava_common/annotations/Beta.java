package android.media.internal.guava_common.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** The annotated API may still change. */
@Retention(RetentionPolicy.CLASS)
public @interface Beta {}
