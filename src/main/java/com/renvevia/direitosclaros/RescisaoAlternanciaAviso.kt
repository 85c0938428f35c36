/*
 * Reruns the boxed recalculation on each invoke, and the Boolean argument plays no part.
 */
package com.renvevia.direitosclaros

import kotlin.jvm.internal.Ref

internal class RescisaoAlternanciaAviso(private val recalcularRef: Ref.ObjectRef<() -> Unit>) :
    (Boolean) -> Unit {
    override fun invoke(marcado: Boolean) {
        // The box must hold a function before this runs, or `!!` throws.
        recalcularRef.element!!()
    }
}
