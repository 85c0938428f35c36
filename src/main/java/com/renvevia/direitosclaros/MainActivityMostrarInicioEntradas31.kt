/*
 * Function object whose invocation simply calls the activity's telaContracheque method.
 */
package com.renvevia.direitosclaros

internal class MainActivityMostrarInicioEntradas31(private val activity: MainActivity) : () -> Unit {
	override fun invoke() {
					activity.telaContracheque()
				}
}
