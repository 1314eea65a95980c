/*
 * Maps an exact, lowercase barcode type name to a ZXing format; any other string falls back to
 * CODE_39.
 */
package com.weldaza.fma.feature.location.barcode

import com.google.zxing.BarcodeFormat

fun String.barcodeFormat(): BarcodeFormat =
    when (this) {
        "code39" -> BarcodeFormat.CODE_39
        "code128" -> BarcodeFormat.CODE_128
        "ean8" -> BarcodeFormat.EAN_8
        "ean13" -> BarcodeFormat.EAN_13
        else -> BarcodeFormat.CODE_39
    }
