/*
 * A calculation that does nothing when invoked, returning Unit.
 */
package com.renvevia.direitosclaros

object CalcularVazio : () -> Unit {
    override fun invoke() = Unit
}
