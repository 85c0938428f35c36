/*
 * Returning variant of the check: it runs telaContrachequeConferir with the shared resumo
 * reference, then reads resumo.element, so anything that call stored there is returned.
 */
package com.renvevia.direitosclaros

import android.widget.EditText
import android.widget.LinearLayout
import kotlin.jvm.internal.Ref

internal class ContrachequeResumo(private val resumo: Ref.ObjectRef<String?>, private val sal: EditText, private val desc: EditText, private val painelResultado: LinearLayout, private val activity: MainActivity) : () -> String? {
	override fun invoke(): String? {
			telaContrachequeConferir(sal, desc, painelResultado, activity, resumo)
			// devolve o resumo recém-calculado
			return resumo.element
		}
}
