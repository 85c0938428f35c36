/*
 * Function object whose invocation simply calls the activity's telaTradutor method.
 */
package com.renvevia.direitosclaros

internal class AbrirTelaTradutor(private val activity: MainActivity) : () -> Unit {
	override fun invoke() {
					activity.telaTradutor()
				}
}
