/*
 * Reruns the boxed recalculation whenever it is invoked and ignores the Boolean it receives.
 */
package com.renvevia.direitosclaros

import kotlin.jvm.internal.Ref

internal class RescisaoAlternanciaFerias(private val recalcularRef: Ref.ObjectRef<() -> Unit>) :
    (Boolean) -> Unit {
    override fun invoke(marcado: Boolean) {
        // Throws NullPointerException if the box has not been filled yet.
        recalcularRef.element!!()
    }
}
