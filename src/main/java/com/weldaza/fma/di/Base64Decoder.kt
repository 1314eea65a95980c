/*
 * Decodes Base64 text to bytes, using java.util.Base64 on API 26 and newer and the Play services
 * helper on older devices.
 */
package com.weldaza.fma.di

import android.os.Build
import com.google.android.gms.common.util.Base64Utils
import java.util.Base64

internal object Base64Decoder : (String) -> ByteArray {
    override fun invoke(encoded: String): ByteArray = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        Base64.getDecoder().decode(encoded)
    } else {
        Base64Utils.decode(encoded)
    }
}
