/**
 * Treats parameters throughout the package as non-null unless marked otherwise.
 */
@ParametersAreNonnullByDefault
package android.media.internal.guava_common.cache;

import javax.annotation.ParametersAreNonnullByDefault;
