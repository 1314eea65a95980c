/*
 * Shows one promo handed in through the fragment's arguments. newInstance stores the Promo under
 * "promo", and onViewCreated reads it back to fill the caption and load the image with Glide.
 */
package com.weldaza.fma.views.fragments

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.weldaza.fma.model.Promo
import com.weldaza.mpowerfitnessstudio.R

/** One promo's page: its image and its title with the text under it. */
class PromoDetailFragment : Fragment(R.layout.fragment_promo_detail) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws if the argument is missing or not a Promo, so the fragment must be created
        // through newInstance.
        val promo = requireArguments().getSerializable(ARG_PROMO) as Promo
        // A null title or caption is dropped, so a promo with only a caption shows just that text,
        // with no blank lines before it.
        view.findViewById<TextView>(R.id.promo_caption).text = listOfNotNull(promo.title, promo.caption).joinToString("\n\n")
        // With no image URL the image view keeps what the layout gives it.
        promo.imageUrl?.let { Glide.with(this).load(it).into(view.findViewById<ImageView>(R.id.promo_image)) }
    }

    companion object {
        private const val ARG_PROMO = "promo"

        @JvmStatic
        fun newInstance(promo: Promo) = PromoDetailFragment().apply { arguments = bundleOf(ARG_PROMO to promo) }
    }
}
