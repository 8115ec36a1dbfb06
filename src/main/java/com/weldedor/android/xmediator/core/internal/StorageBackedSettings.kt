/*
 * Declares a body-less class whose constructor takes a StorageContent, kept as no property.
 */
package com.weldedor.android.xmediator.core.internal

class StorageBackedSettings(content: StorageContent)
