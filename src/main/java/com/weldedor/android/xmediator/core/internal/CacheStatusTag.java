/*
 * Exposes one logging category tag, built once at class initialization from a fixed label through
 * Category.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.utils.logging.Category;

import org.jetbrains.annotations.NotNull;

public final class CacheStatusTag {
	@NotNull
	public static final String tag = Category.constructor_impl("AR-CACHE-STATUS");
}
