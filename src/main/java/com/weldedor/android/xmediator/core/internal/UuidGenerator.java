/*
 * Produces fresh random identifiers: newUuid returns the standard string form of a random UUID,
 * and newShortUuid passes a new random UUID to HelperMethodsKt.short_ and returns its result.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.utils.HelperMethodsKt;

import java.util.UUID;

import org.jetbrains.annotations.NotNull;

public final class UuidGenerator implements IdGenerator {
	@Override
	@NotNull
	public final String newUuid() {
		return UUID.randomUUID().toString();
	}

	@Override
	@NotNull
	public final String newShortUuid() {
		UUID uuid = UUID.randomUUID();
		return HelperMethodsKt.short_(uuid);
	}
}
