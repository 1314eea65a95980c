package com.weldaza.fma.feature.profile.presentation

/** A profile form field: a [Value] once it is loaded or edited, else [Empty]. */
sealed class FormField<out T> {
    abstract val value: T?

    val hasValue: Boolean get() = this is Value

    /** What is sent to the back-end. */
    val remoteValue: T? get() = value

    data class Value<T>(override val value: T?) : FormField<T>()

    object Empty : FormField<Nothing>() {
        override val value: Nothing? = null
    }
}
