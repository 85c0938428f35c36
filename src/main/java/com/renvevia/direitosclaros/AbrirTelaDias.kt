/*
 * Function object whose invocation simply calls the activity's telaDias method.
 */
package com.renvevia.direitosclaros

internal class AbrirTelaDias(private val activity: MainActivity) : () -> Unit {
	override fun invoke() {
					activity.telaDias()
				}
}
