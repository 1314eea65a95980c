/*
 * Backs the second migration step by checking email and password and by sending an
 * account-creation request mapped from the migration param.
 */
package com.weldaza.fma.feature.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.core.functional.composeWithResult
import com.weldaza.fma.feature.authentication.domain.ValidationError
import com.weldaza.fma.feature.authentication.domain.validation.CreateAccount
import com.weldaza.fma.feature.authentication.domain.validation.FieldValidationMapper
import com.weldaza.fma.feature.authentication.domain.validation.model.AccountField
import com.weldaza.fma.feature.login.params.MigrateUserParam
import com.weldaza.fma.feature.login.presentation.mapper.toMigrationRequest
import kotlinx.coroutines.flow.flow

internal class MigrationStepTwoViewModel(
        private val migrationValidation: FieldValidationMapper,
        private val createAccount: CreateAccount
) : ViewModel() {

    /**
     * Each call returns a new LiveData. The mapping through toMigrationRequest and the
     * createAccount call run only when that flow is collected, inside viewModelScope's context.
     */
    fun migrate(param: MigrateUserParam) = flow {
        emit(createAccount(param.toMigrationRequest()))
    }.composeWithResult().asLiveData(viewModelScope.coroutineContext)

    /**
     * Email errors come before password errors. An empty list means both checks passed.
     */
    fun validate(email: String, password: String): List<ValidationError> {
        val errors = mutableListOf<ValidationError>()
        errors.addAll(migrationValidation(AccountField.Email(email)))
        errors.addAll(migrationValidation(AccountField.Password(password)))
        return errors
    }
}
