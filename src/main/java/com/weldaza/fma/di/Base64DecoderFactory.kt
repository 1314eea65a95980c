/*
 * Hands Koin the string-to-bytes decoder from provideBase64Decoder, bound as a plain function type
 * rather than a named class.
 */
package com.weldaza.fma.di

internal object Base64DecoderFactory : (org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters) -> ((String) -> ByteArray) {
	override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): ((String) -> ByteArray) = provideBase64Decoder()
}
