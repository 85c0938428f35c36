/*
 * Function object that, when invoked, calls the activity's telaCpfCnpj method.
 */
package com.renvevia.direitosclaros

internal class AbrirTelaCpfCnpj(private val activity: MainActivity) : () -> Unit {
	override fun invoke() {
					activity.telaCpfCnpj()
				}
}
