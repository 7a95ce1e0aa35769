package android.media.internal.guava_common.hash;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** In the annotated type, element types are non-null unless marked otherwise. */
@Retention(RetentionPolicy.CLASS)
@interface ElementTypesAreNonnullByDefault {}
