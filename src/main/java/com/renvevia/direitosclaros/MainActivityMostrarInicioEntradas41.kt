/*
 * Function object whose invocation simply calls the activity's telaTradutor method.
 */
package com.renvevia.direitosclaros

internal class MainActivityMostrarInicioEntradas41(private val activity: MainActivity) : () -> Unit {
	override fun invoke() {
					activity.telaTradutor()
				}
}
