/*
 * Immutable holder pairing a PrimaryComponent with a SecondaryComponent; the constructor
 * null-checks secondary via getClass() before storing both.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;

public final class ServicePair {
	@NotNull
	public final PrimaryComponent primary;
	@NotNull
	public final SecondaryComponent secondary;

	public ServicePair(@NotNull PrimaryComponent primary, @NotNull SecondaryComponent secondary) {
		secondary.getClass();
		this.primary = primary;
		this.secondary = secondary;
	}
}
