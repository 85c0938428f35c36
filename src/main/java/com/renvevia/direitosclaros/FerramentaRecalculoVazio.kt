/*
 * Function object whose invoke does nothing, so calling it has no effect.
 */
package com.renvevia.direitosclaros

internal object FerramentaRecalculoVazio : () -> Unit {
    override fun invoke() {}
}
