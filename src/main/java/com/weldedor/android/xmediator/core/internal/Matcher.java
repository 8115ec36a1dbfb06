/*
 * Tests whether a MatchCandidate satisfies this matcher's condition.
 */
package com.weldedor.android.xmediator.core.internal;

import org.jetbrains.annotations.NotNull;

public interface Matcher {
	boolean matches(@NotNull MatchCandidate candidate);
}
