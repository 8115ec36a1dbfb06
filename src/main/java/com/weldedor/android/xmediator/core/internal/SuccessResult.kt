package com.weldedor.android.xmediator.core.internal

/**
 * A successful sampling fetch and the events it samples.
 */
class SuccessResult(val value: List<SamplingEvent>)
