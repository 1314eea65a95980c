package com.weldaza.fma.di

import com.weldaza.fma.feature.authentication.domain.validation.EmailValidationMapper

internal object NoOpAuthFactory : (i.c.c.m.a, i.c.c.j.a) -> EmailValidationMapper {
	override fun invoke(scope: i.c.c.m.a, parameters: i.c.c.j.a): EmailValidationMapper = EmailValidationMapper()
}
