/*
 * Immutable value object holding three long settings: an init timeout, an auction timeout and a
 * pacing sleep duration.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class InitParams {
	public final long initTimeout;
	public final long auctionTimeout;
	public final long pacingSleepDuration;

	public InitParams(long initTimeout, long auctionTimeout, long pacingSleepDuration) {
		this.initTimeout = initTimeout;
		this.auctionTimeout = auctionTimeout;
		this.pacingSleepDuration = pacingSleepDuration;
	}

	@Override
	@NotNull
	public final String toString() {
		return "InitParams(initTimeout=" + this.initTimeout + ", auctionTimeout=" + this.auctionTimeout + ", pacingSleepDuration=" + this.pacingSleepDuration + ')';
	}

	@Override
	public final int hashCode() {
		// Starts from the initTimeout hash times 31, folds auctionTimeout in through
		// HashCodeHelper, then adds the pacingSleepDuration hash. It reads the same three fields
		// that equals compares, so equal instances hash alike.
		int result = Long.hashCode(this.initTimeout) * 31;
		result = HashCodeHelper.accumulate(this.auctionTimeout, result, 31);
		return Long.hashCode(this.pacingSleepDuration) + result;
	}

	@Override
	public final boolean equals(@Nullable Object other) {
		// Equality is field by field over all three longs. Any other type, and null, is never
		// equal, because instanceof is false for null.
		if (this == other) {
			return true;
		} else if (!(other instanceof InitParams)) {
			return false;
		} else {
			InitParams that = (InitParams) other;
			if (this.initTimeout != that.initTimeout) {
				return false;
			} else if (this.auctionTimeout != that.auctionTimeout) {
				return false;
			} else {
				return this.pacingSleepDuration == that.pacingSleepDuration;
			}
		}
	}
}
