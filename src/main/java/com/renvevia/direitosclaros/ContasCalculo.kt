/*
 * Function object that reruns telaContasCalcular with the captured inputs, panel, activity and
 * shared resumo reference, and returns nothing, so it ignores whatever that call leaves in resumo.
 */
package com.renvevia.direitosclaros

import android.widget.EditText
import android.widget.LinearLayout
import kotlin.jvm.internal.Ref

internal class ContasCalculo(private val sal: EditText, private val he: EditText, private val not: EditText, private val anos: EditText, private val dias: EditText, private val painel: LinearLayout, private val activity: MainActivity, private val resumo: Ref.ObjectRef<String?>) : () -> Unit {
	override fun invoke() {
		telaContasCalcular(sal, he, not, anos, dias, painel, activity, resumo)
			}
}
