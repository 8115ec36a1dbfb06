/*
 * Contract for a component that reports its current InitializationState and starts initialization
 * for an Activity and app key, reporting back through two callbacks: one taking an InitResult and
 * one taking a MediationResult.
 */
package com.weldedor.android.xmediator.core.internal;

import android.app.Activity;

import com.drabenex.xmediator.core.api.entities.InitResult;
import com.drabenex.xmediator.core.api.entities.InitSettings;
import com.drabenex.xmediator.core.api.entities.MediationResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public interface Initializer {
	@NotNull
	InitializationState getState();

	void initialize(@NotNull Activity activity, @NotNull String appKey, @NotNull InitSettings initSettings,
			@NotNull Function1<? super InitResult, Unit> initCallback, @NotNull Function1<? super MediationResult, Unit> mediationCallback);
}
