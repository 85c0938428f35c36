/*
 * Function object whose invocation simply calls the activity's telaContracheque method.
 */
package com.renvevia.direitosclaros

internal class AbrirTelaContracheque(private val activity: MainActivity) : () -> Unit {
	override fun invoke() {
					activity.telaContracheque()
				}
}
