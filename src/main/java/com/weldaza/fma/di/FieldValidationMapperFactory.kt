/*
 * Koin definition function that builds a FieldValidationMapper around the PasswordValidator
 * resolved from the scope without a qualifier; any parameters supplied at resolution time are
 * ignored.
 */
package com.weldaza.fma.di

import com.weldaza.fma.core.feature.auth.domain.service.PasswordValidator
import com.weldaza.fma.feature.authentication.domain.validation.FieldValidationMapper

internal object FieldValidationMapperFactory : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, FieldValidationMapper> {
    override fun invoke(_scope: org.koin.core.scope.Scope, _params: org.koin.core.parameter.DefinitionParameters) = FieldValidationMapper(
        _scope.get(PasswordValidator::class, null, null)
    )
}
