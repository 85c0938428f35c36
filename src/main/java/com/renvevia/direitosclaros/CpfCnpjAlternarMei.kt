/*
 * Mode toggle that stores the mei flag first, so the calculation then run through calcularRef sees
 * the new mode.
 */
package com.renvevia.direitosclaros

import kotlin.jvm.internal.Ref

internal class CpfCnpjAlternarMei(private val mei: Ref.BooleanRef, private val calcularRef: Ref.ObjectRef<() -> Unit>) : (Boolean) -> Unit {
	override fun invoke(isMei: Boolean) {
			mei.element = isMei
			// ao trocar de modo, recalcula
			calcularRef.element.invoke()
		}
}
