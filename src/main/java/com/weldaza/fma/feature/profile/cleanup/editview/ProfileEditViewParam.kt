/*
 * Holds the text and colours the profile edit screen shows, with a client profile parameter, birth
 * date bounds and a date formatter. The companion create is the intended entry point: it turns
 * resource ids into values through a Context, and the remaining fields take defaults computed when
 * the object is built. The birth date bounds come from the current UTC time truncated to the day.
 * For example, at 15:30 UTC the maximum is midnight UTC of that day, and the minimum is midnight
 * of the same calendar day 120 years earlier.
 */
package com.weldaza.fma.feature.profile.cleanup.editview

import android.content.Context
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.weldaza.fma.pos.DateFormats
import com.weldaza.fma.theme.DrawableUtils
import com.weldaza.mpowerfitnessstudio.R
import java.time.Instant
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Locale

/**
 * Silences the long-parameter-list check for the constructor's fifteen parameters.
 */
@Suppress("LongParameterList")
data class ProfileEditViewParam(
    val emptyFullName: String,
    @param:ColorInt val emptyFullNameColor: Int,
    @param:ColorInt val fullNameColor: Int,
    val fieldRequiredErrorMessage: String,
    val countryRequiredErrorMessage: String,
    val stateRequiredErrorMessage: String,
    val dateInvalidErrorMessage: String,
    val notApplicableText: String,
    val noNetworkErrorHeader: String,
    val noNetworkErrorSubHeader: String,
    val genericErrorMessage: String,
    val getClientProfileParam: ClientProfileParam = ClientProfileParam.wrap(ClientProfileParam()),
    val minBirthDate: Instant = OffsetDateTime
        .now(ZoneOffset.UTC)
        .minusYears(120)
        .truncatedTo(ChronoUnit.DAYS)
        .toInstant(),
    val maxBirthDate: Instant = OffsetDateTime
        .now(ZoneOffset.UTC)
        .truncatedTo(ChronoUnit.DAYS)
        .toInstant(),
    val birthDateFormatter: DateTimeFormatter = DateFormats.createShortDateTimeFormatter(Locale.getDefault())
) {
    /**
     * Replaces the generated data class string with one labelled "GetProfileEditViewParam". It
     * lists every property in declaration order, each through its own toString.
     */
    override fun toString(): String =
        "GetProfileEditViewParam(emptyFullName=" + emptyFullName + ", emptyFullNameColor=" + emptyFullNameColor +
            ", fullNameColor=" + fullNameColor + ", fieldRequiredErrorMessage=" + fieldRequiredErrorMessage +
            ", countryRequiredErrorMessage=" + countryRequiredErrorMessage +
            ", stateRequiredErrorMessage=" + stateRequiredErrorMessage +
            ", dateInvalidErrorMessage=" + dateInvalidErrorMessage + ", notApplicableText=" + notApplicableText +
            ", noNetworkErrorHeader=" + noNetworkErrorHeader + ", noNetworkErrorSubHeader=" + noNetworkErrorSubHeader +
            ", genericErrorMessage=" + genericErrorMessage + ", getClientProfileParam=" + getClientProfileParam +
            ", minBirthDate=" + minBirthDate + ", maxBirthDate=" + maxBirthDate +
            ", birthDateFormatter=" + birthDateFormatter + ")"

    /**
     * Keeps Context and resource lookups out of the constructor so that tests can build instances
     * from plain values.
     */
    companion object {
        /**
         * Each id has a default app resource and can be overridden by name. String ids are
         * resolved with getString, and emptyFullNameColorId is read as a colour resource.
         * fullNameColorId is a theme attribute, so it goes through
         * DrawableUtils.resolveColorAttribute instead.
         */
        fun create(
            context: Context,
            @StringRes emptyFullNameId: Int = R.string.edit_profile_missing_name,
            @ColorRes emptyFullNameColorId: Int = R.color.aurora_error,
            @AttrRes fullNameColorId: Int = R.attr.primaryTextColor,
            @StringRes fieldRequiredErrorMessageId: Int = R.string.error_field_required,
            @StringRes countryRequiredErrorMessageId: Int = R.string.requirement_country_missing,
            @StringRes stateRequiredErrorMessageId: Int = R.string.requirement_state_missing,
            @StringRes dateInvalidErrorMessageId: Int = R.string.create_account_birthday_validation_error,
            @StringRes notApplicableTextId: Int = R.string.edit_profile_not_applicable,
            @StringRes noNetworkErrorHeaderId: Int = R.string.generic_error_message_network_unavailable_header,
            @StringRes noNetworkErrorSubHeaderId: Int = R.string.generic_error_message_network_unavailable_sub_header,
            @StringRes genericErrorMessageId: Int = R.string.sorry_we_could_not_load_this
        ): ProfileEditViewParam {
            // getClientProfileParam, both birth date bounds and birthDateFormatter are not passed
            // here, so they take their constructor defaults at this call. The formatter therefore
            // uses whatever default Locale is set at that moment.
            return ProfileEditViewParam(
                emptyFullName = context.getString(emptyFullNameId),
                emptyFullNameColor = ContextCompat.getColor(context, emptyFullNameColorId),
                fullNameColor = DrawableUtils.resolveColorAttribute(context, fullNameColorId),
                fieldRequiredErrorMessage = context.getString(fieldRequiredErrorMessageId),
                countryRequiredErrorMessage = context.getString(countryRequiredErrorMessageId),
                stateRequiredErrorMessage = context.getString(stateRequiredErrorMessageId),
                dateInvalidErrorMessage = context.getString(dateInvalidErrorMessageId),
                notApplicableText = context.getString(notApplicableTextId),
                noNetworkErrorHeader = context.getString(noNetworkErrorHeaderId),
                noNetworkErrorSubHeader = context.getString(noNetworkErrorSubHeaderId),
                genericErrorMessage = context.getString(genericErrorMessageId)
            )
        }
    }
}
