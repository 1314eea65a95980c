package com.weldaza.fma.di

internal object Base64DecoderFactory : (i.c.c.m.a, i.c.c.j.a) -> ((String) -> ByteArray) {
	override fun invoke(scope: i.c.c.m.a, parameters: i.c.c.j.a): ((String) -> ByteArray) = provideBase64Decoder()
}
