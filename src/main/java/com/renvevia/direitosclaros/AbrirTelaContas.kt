/*
 * Function object whose invocation simply calls the activity's telaContas method.
 */
package com.renvevia.direitosclaros

internal class AbrirTelaContas(private val activity: MainActivity) : () -> Unit {
	override fun invoke() {
					activity.telaContas()
				}
}
