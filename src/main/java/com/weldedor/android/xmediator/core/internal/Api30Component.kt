/*
 * Takes an Android Context as its only input and does not store it.
 */
package com.weldedor.android.xmediator.core.internal

import android.content.Context

class Api30Component(context: Context)
