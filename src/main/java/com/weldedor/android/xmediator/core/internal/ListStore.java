/*
 * Stores a whole list at once and reads it back; getAll may return null.
 */
package com.weldedor.android.xmediator.core.internal;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ListStore {
	void setAll(@NotNull ArrayList items);

	@Nullable
	ArrayList getAll();
}
