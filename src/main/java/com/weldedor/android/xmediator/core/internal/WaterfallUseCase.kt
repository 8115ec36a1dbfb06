/*
 * Declares WaterfallUseCase, an interface with no members.
 */
package com.weldedor.android.xmediator.core.internal

interface WaterfallUseCase
