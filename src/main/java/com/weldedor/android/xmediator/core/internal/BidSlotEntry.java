/*
 * Holds a slot key together with its BidSlot; the constructor null-checks every argument via
 * getClass(), which throws NullPointerException on null, before storing.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot;

import org.jetbrains.annotations.NotNull;

public final class BidSlotEntry {
	@NotNull
	public final String slotKey;
	@NotNull
	public final BidSlot bidSlot;

	public BidSlotEntry(@NotNull String slotKey, @NotNull String sessionId, @NotNull BidSlot bidSlot) {
		slotKey.getClass();
		sessionId.getClass();
		bidSlot.getClass();
		this.slotKey = slotKey;
		this.bidSlot = bidSlot;
	}
}
