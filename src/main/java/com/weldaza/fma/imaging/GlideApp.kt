package com.weldaza.fma.imaging

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

/** Glide's image loads, with the app's placeholder colour option. */
object GlideApp {
    @JvmStatic
    fun with(context: Context): GlideRequest = GlideRequest(Glide.with(context).asDrawable())
}

/** An image load being set up. */
class GlideRequest(private val builder: RequestBuilder<Drawable>) {
    fun load(url: String?) = GlideRequest(builder.load(url))

    /** Shows the colour [color] until the image is there. */
    fun placeholderColor(context: Context, @ColorRes color: Int) =
        GlideRequest(builder.placeholder(ColorDrawable(ContextCompat.getColor(context, color))))

    fun transition(options: DrawableTransitionOptions) = GlideRequest(builder.transition(options))

    fun into(view: ImageView) = builder.into(view)
}
