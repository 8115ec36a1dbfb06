/*
 * Derives a device identifier by hashing the Android ID with MD5 and returning 32 uppercase hex
 * characters, or an empty string when there is no ID or MD5 is unavailable.
 */
package com.drabenex.xmediator.core.utils

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import android.text.TextUtils

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

internal class DeviceInformation(private val context: Context) {

    /**
     * Return DeviceId as hex string MD5 hashed
     */
    @SuppressLint("HardwareIds")
    fun getDeviceId(): String {
        val rawDeviceId =
            Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
                ?: return ""

        if (TextUtils.isEmpty(rawDeviceId)) {
            return ""
        }

        var digest = ""
        try {
            val md5 = MessageDigest.getInstance("MD5")
            md5.update(rawDeviceId.toByteArray())
            val md5Bytes = md5.digest()
            val md5HexBuilder = StringBuilder()
            for (asciiByte in md5Bytes) {
                // Masking with 0xFF makes the signed byte unsigned, so byte -1 becomes 255 and
                // prints as ff instead of a negative value.
                var toText = Integer.toHexString(asciiByte.toInt() and 0xFF)
                // Pads single digits, so 0x0A gives 0a and each byte yields exactly two
                // characters.
                while (toText.length < 2) toText = "0$toText"
                md5HexBuilder.append(toText)
            }

            digest = md5HexBuilder.toString()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }

        return digest.uppercase()
    }
}
