/*
 * Builds a Material alert dialog whose title area is an inflated layout with a title, a colored
 * icon band and an optional share button. The setters only record values and return the builder
 * for chaining. create() applies the type preset, works out the icon tint, fills or hides the
 * views and passes the layout to the parent as its custom title. It then sets touch-outside
 * cancelling and the share button on the built dialog.
 */
package dialog

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat.getColor
import com.weldaza.fma.ViewIds
import com.weldaza.fma.common.ui.util.DrawableUtils
import com.weldaza.fma.pos.ColorUtils
import com.weldaza.mpowerfitnessstudio.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.joanzapata.iconify.fonts.FontAwesomeIcons
import com.joanzapata.iconify.widget.IconButton
import com.joanzapata.iconify.widget.IconTextView
import java.util.Locale

@Suppress("TooManyFunctions")
class IconDialogBuilder(private val mContext: Context) : MaterialAlertDialogBuilder(mContext) {

    /**
     * Success, warning and error force a preset background color and a default icon, custom keeps
     * the caller's values, and default removes the icon.
     */
    enum class DialogType {
        SUCCESS_DIALOG,
        WARNING_DIALOG,
        ERROR_DIALOG,
        CUSTOM_DIALOG,
        DEFAULT
    }

    private var listener: OnShareListener? = null

    private var title: CharSequence? = null
    /**
     * Defaults to false, so touches outside the dialog leave it open unless this is enabled.
     */
    private var cancelable: Boolean = false
    private var icon: @Suppress("DEPRECATION")
    FontAwesomeIcons? = null
    @ColorRes
    private var iconColorRes: Int = 0

    @ColorInt
    private var backgroundColor: Int = 0
    private var type: DialogType = DialogType.DEFAULT

    fun setCancelableOnTouchOutside(cancelable: Boolean): IconDialogBuilder {
        this.cancelable = cancelable
        return this
    }

    fun setListener(listener: OnShareListener?): IconDialogBuilder {
        this.listener = listener
        return this
    }

    /**
     * Both title overloads store the text instead of passing it to the parent builder, so it
     * appears only in the custom title view.
     */
    override fun setTitle(@StringRes title: Int): IconDialogBuilder {
        this.title = mContext.getString(title)
        return this
    }

    override fun setTitle(title: CharSequence?): IconDialogBuilder {
        this.title = title
        return this
    }

    fun setBackgroundColor(@ColorInt backgroundColor: Int): IconDialogBuilder {
        this.backgroundColor = backgroundColor
        return this
    }

    fun setIcon(icon: @Suppress("DEPRECATION") FontAwesomeIcons?): IconDialogBuilder {
        this.icon = icon
        return this
    }

    fun setType(type: DialogType): IconDialogBuilder {
        this.type = type
        return this
    }

    override fun create(): AlertDialog {
        val dialog: AlertDialog
        val customTitleView = LayoutInflater.from(mContext).inflate(R.layout.dialog_layout, null, false)
        // Presets write through the setters, so any background set earlier is replaced, and an
        // icon chosen here stays in the field for any later create().
        when (type) {
            DialogType.SUCCESS_DIALOG -> {
                setBackgroundColor(getColor(mContext, R.color.successAction))
                if (icon == null) {
                    setIcon(FontAwesomeIcons.fa_check_circle)
                }
            }
            DialogType.WARNING_DIALOG -> {
                setBackgroundColor(getColor(mContext, R.color.neutralAction))
                if (icon == null) {
                    setIcon(FontAwesomeIcons.fa_warning)
                }
            }
            DialogType.ERROR_DIALOG -> {
                setBackgroundColor(getColor(mContext, R.color.cancelAction))
                if (icon == null) {
                    setIcon(FontAwesomeIcons.fa_ban)
                }
            }
            DialogType.CUSTOM_DIALOG -> {
            }
            else -> setIcon(null as FontAwesomeIcons?)
        }

        // The icon tint contrasts with the band's background unless a nonzero color resource is
        // stored, in which case that resource wins.
        var iconTintColor = ColorUtils.getContrastColor(backgroundColor)
        if (iconColorRes != 0) {
            iconTintColor = getColor(mContext, iconColorRes)
        }

        val titleView = customTitleView.findViewById<TextView>(ViewIds.titleView)
        titleView.visibility = if (title != null) VISIBLE else GONE
        titleView.text = title
        customTitleView.findViewById<IconTextView>(ViewIds.titleIconView)
            .setTextColor(iconTintColor)
        customTitleView.findViewById<FrameLayout>(ViewIds.iconographyLayout)
            .setBackgroundColor(backgroundColor)

        if (icon != null) {
            customTitleView.findViewById<FrameLayout>(ViewIds.iconographyLayout).visibility = VISIBLE
            customTitleView.findViewById<IconButton>(ViewIds.shareButton)
                .setTextColor(iconTintColor)
            // Iconify views replace a {key} token with its glyph, so the icon's key is wrapped in
            // braces.
            icon?.let {
                customTitleView.findViewById<IconTextView>(ViewIds.titleIconView).text =
                    String.format(Locale.getDefault(), "{%1\$s}", it.key())
            }
        } else {
            customTitleView.findViewById<FrameLayout>(ViewIds.iconographyLayout).visibility = GONE
            // Without the band, the share button falls back to the theme's primary text color.
            customTitleView.findViewById<IconButton>(ViewIds.shareButton)
                .setTextColor(DrawableUtils.resolveColor(mContext, R.attr.primaryTextColor))
        }

        // The custom title must be set before super.create(), which builds the dialog from the
        // parameters stored at that moment.
        setCustomTitle(customTitleView)

        dialog = super.create()

        // Touch-outside behavior and the share click are applied to the built dialog, because the
        // click lambda hands that dialog to the listener.
        dialog.setCanceledOnTouchOutside(cancelable)
        // The share button shows only when a listener is set, and the listener field is read again
        // at click time.
        if (listener != null) {
            customTitleView.findViewById<Button>(ViewIds.shareButton).visibility = VISIBLE
            customTitleView.findViewById<IconButton>(ViewIds.shareButton).setOnClickListener { listener?.onClick(dialog) }
        } else {
            customTitleView.findViewById<Button>(ViewIds.shareButton).visibility = GONE
        }
        return dialog
    }

    /**
     * Receives the dialog whose share button was clicked.
     */
    interface OnShareListener {
        fun onClick(dialog: DialogInterface)
    }
}
