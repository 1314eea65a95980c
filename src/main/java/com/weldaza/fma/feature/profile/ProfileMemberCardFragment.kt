package com.weldaza.fma.feature.profile

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import com.weldaza.mpowerfitnessstudio.R

/**
 * The member's ID card: the client id drawn as a barcode in the studio's format, under the title that the menu gives.
 */
class ProfileMemberCardFragment : Fragment(R.layout.fragment_member_card) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        val clientId = args.getString(ARG_CLIENT_ID).orEmpty()
        view.findViewById<TextView>(R.id.barcode_title).text = args.getString(ARG_TITLE)
        view.findViewById<TextView>(R.id.member_card_id).text = clientId
        val format = args.getSerializable(ARG_FORMAT) as BarcodeFormat
        view.findViewById<ImageView>(R.id.member_card_barcode).setImageBitmap(drawBarcode(clientId, format))
    }

    companion object {
        private const val ARG_TITLE = "title"
        private const val ARG_FORMAT = "format"
        private const val ARG_CLIENT_ID = "clientId"

        /** The screen's arguments: its title, the studio's barcode format and the client id. */
        fun arguments(title: String, format: BarcodeFormat, clientId: String) =
            bundleOf(ARG_TITLE to title, ARG_FORMAT to format, ARG_CLIENT_ID to clientId)

        /** [text] as a black-on-white barcode in [format]; null when the format cannot hold it. */
        fun drawBarcode(text: String, format: BarcodeFormat, width: Int = 600, height: Int = 200): Bitmap? {
            val matrix = try {
                MultiFormatWriter().encode(text, format, width, height)
            } catch (e: WriterException) {
                return null
            } catch (e: IllegalArgumentException) {
                return null
            }
            val pixels = IntArray(matrix.width * matrix.height) {
                if (matrix[it % matrix.width, it / matrix.width]) Color.BLACK else Color.WHITE
            }
            return Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
        }
    }
}
