/*
 * Toggle callback that ignores the new state and reruns calcularRef's current calculation.
 */
package com.renvevia.direitosclaros

import kotlin.jvm.internal.Ref

class DiasAlternar(private val calcularRef: Ref.ObjectRef<() -> Unit>) : (Boolean) -> Unit {
    override fun invoke(ativo: Boolean) = calcularRef.element.invoke()
}
