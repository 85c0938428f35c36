/*
 * Returning variant of the contas callback: it runs telaContasCalcular, which receives the same
 * resumo reference, and only then reads resumo.element, so anything that call stored there is what
 * gets returned.
 */
package com.renvevia.direitosclaros

import android.widget.EditText
import android.widget.LinearLayout
import kotlin.jvm.internal.Ref

internal class ContasResumo(private val resumo: Ref.ObjectRef<String?>, private val sal: EditText, private val he: EditText, private val not: EditText, private val anos: EditText, private val dias: EditText, private val painel: LinearLayout, private val activity: MainActivity) : () -> String? {
	override fun invoke(): String? {
			telaContasCalcular(sal, he, not, anos, dias, painel, activity, resumo)
			// devolve o resumo recém-calculado
			return resumo.element
		}
}
