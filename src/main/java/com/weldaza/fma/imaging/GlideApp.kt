package com.weldaza.fma.imaging

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder

/** The app's Glide entry: image loads that can show a colour while they load. */
object GlideApp {
    @JvmStatic
    fun with(context: Context) = Requests(context)

    /** Loads for one context. */
    class Requests(private val context: Context) {
        fun load(url: String?) = Load(Glide.with(context).load(url))
    }

    /** One load, before its placeholder is chosen. */
    class Load(private val builder: RequestBuilder<Drawable>) {
        fun placeholderColor(context: Context, @ColorRes color: Int): RequestBuilder<Drawable> =
            builder.placeholder(ColorDrawable(ContextCompat.getColor(context, color)))
    }
}
