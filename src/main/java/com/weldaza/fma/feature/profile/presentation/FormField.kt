package com.weldaza.fma.feature.profile.presentation

/** A profile form field: a [Value] once it is loaded or edited, [Invalid] when a rule refuses it, else [Empty]. */
sealed class FormField<out T> {
    abstract val value: T?

    /** The rule that the value breaks, if any. */
    open val error: ProfileValidator.ValidationError? get() = null

    /**
     * True for Value only, even Value(null); Invalid holds a value, yet hasValue is false.
     */
    val hasValue: Boolean get() = this is Value

    /** What is sent to the back-end. */
    val remoteValue: T? get() = value

    val rawValue: T? get() = value

    val model: T? get() = value

    fun value(): T? = value

    /** The text of [error], as [mapper] words it. */
    fun errorMessage(mapper: (ProfileValidator.ValidationError) -> String): String? = error?.let(mapper)

    /**
     * May hold null, a cleared pick, and still count as having a value.
     */
    data class Value<T>(override val value: T?) : FormField<T>()

    /**
     * Keeps the refused value so the form can show it next to the error.
     */
    data class Invalid<T>(override val value: T?, override val error: ProfileValidator.ValidationError) : FormField<T>()

    /**
     * As a FormField<Nothing>, Empty fits a field of any type.
     */
    object Empty : FormField<Nothing>() {
        override val value: Nothing? = null
    }
}
