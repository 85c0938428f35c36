/*
 * A calculation that does nothing when invoked, returning Unit.
 */
package com.renvevia.direitosclaros

object CalcularDiasVazio : () -> Unit {
    override fun invoke() = Unit
}
