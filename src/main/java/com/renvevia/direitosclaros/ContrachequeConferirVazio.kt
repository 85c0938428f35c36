/*
 * Stateless singleton no-op, so one instance serves every caller.
 */
package com.renvevia.direitosclaros

// Valor inicial da referência de conferência: não faz nada.
internal object ContrachequeConferirVazio : () -> Unit {
	override fun invoke() {}
}
