/*
 * Sign checks for BigDecimal that use compareTo, so 0.00 counts as zero.
 */
package com.weldaza.fma.core.functional

import java.math.BigDecimal

fun BigDecimal.isNegative() = compareTo(BigDecimal.ZERO) == -1

fun BigDecimal.isZero() = compareTo(BigDecimal.ZERO) == 0
