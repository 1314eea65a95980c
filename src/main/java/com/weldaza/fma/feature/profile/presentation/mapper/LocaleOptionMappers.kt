package com.weldaza.fma.feature.profile.presentation.mapper

import com.weldaza.fma.feature.authentication.presentation.mapper.toTitleCase
import com.weldaza.fma.feature.profile.presentation.AutoCompleteFormState
import com.weldaza.fma.feature.profile.presentation.ProfileValidator
import com.weldaza.fma.feature.profile.presentation.FormField
import com.weldaza.fma.core.functional.AutoCompleteAdapter.AutoCompleteItem
import com.weldaza.fma.core.domain.Country
import java.util.Locale

/**
 * Converts a list of country options into an auto-complete list
 *
 * @receiver The list of country options
 * @param locales Locales available for the device
 * @return Auto-complete items searchable by country code, name and, where a matching locale exists,
 * its ISO3 code and display name
 */
fun List<Country>.toAutoComplete(
    locales: Array<Locale> = Locale.getAvailableLocales(),
) = map { country ->
    val label = country.toTitleCase()
    // Code and name stay searchable even when no locale matches the country.
    val searchTerms = mutableListOf(country.code, country.name)
    // Only the first matching locale adds terms. For example, "DE" adds "DEU" and a country name
    // in the default locale's language.
    locales.firstOrNull { it.country == country.code }?.let { locale ->
        searchTerms.add(locale.isO3Country)
        searchTerms.add(locale.displayCountry)
    }
    AutoCompleteItem(country, label, searchTerms)
}

/**
 * enabled is passed twice, and the options are rebuilt against every available locale on each
 * call.
 */
fun FormField<Country>.toPresentation(
    enabled: Boolean,
    options: List<Country>,
    errorMapper: (ProfileValidator.ValidationError) -> String
): AutoCompleteFormState<Country> =
    AutoCompleteFormState(
        enabled,
        enabled,
        errorMessage(errorMapper),
        model,
        model?.toTitleCase(),
        false,
        options.toAutoComplete(),
        null
    )
