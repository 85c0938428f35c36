/*
 * Function object that calls telaContrachequeConferir with sal, desc, the result panel, activity
 * and the shared resumo reference, returning nothing.
 */
package com.renvevia.direitosclaros

import android.widget.EditText
import android.widget.LinearLayout
import kotlin.jvm.internal.Ref

internal class ContrachequeConferir(private val sal: EditText, private val desc: EditText, private val painelResultado: LinearLayout, private val activity: MainActivity, private val resumo: Ref.ObjectRef<String?>) : () -> Unit {
	override fun invoke() {
							telaContrachequeConferir(sal, desc, painelResultado, activity, resumo)
						}
}
