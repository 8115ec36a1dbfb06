/*
 * Gson-mapped width and height of a placement, both private, so toString is their only shown
 * reader.
 */
package com.weldedor.android.xmediator.core.internal

import com.google.gson.annotations.SerializedName

/**
 * Serialized model of a placement's size.
 */
data class PlacementSize(

    @SerializedName("width")
    private val width: Int,

    @SerializedName("height")
    private val height: Int
) {

    override fun toString(): String = "PlacementSizeDTO(width=$width, height=$height)"
}
