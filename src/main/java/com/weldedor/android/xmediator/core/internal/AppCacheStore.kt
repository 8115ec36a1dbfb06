/*
 * Takes an Android Context as its only input and does not store it.
 */
package com.weldedor.android.xmediator.core.internal

import android.content.Context

class AppCacheStore(context: Context)
