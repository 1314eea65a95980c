package com.weldaza.fma.di

import com.weldaza.fma.core.feature.auth.domain.service.PasswordValidator
import com.weldaza.fma.feature.authentication.domain.validation.FieldValidationMapper

internal object PasswordPolicyUseCaseFactory : Function2<i.c.c.m.a, i.c.c.j.a, FieldValidationMapper> {
    override fun invoke(_scope: i.c.c.m.a, _params: i.c.c.j.a) = FieldValidationMapper(
        _scope.g(PasswordValidator::class, null, null)
    )
}
