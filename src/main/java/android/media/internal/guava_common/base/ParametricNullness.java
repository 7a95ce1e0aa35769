package android.media.internal.guava_common.base;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** The annotated element is nullable exactly when the type argument that it carries is. */
@Retention(RetentionPolicy.CLASS)
@interface ParametricNullness {}
