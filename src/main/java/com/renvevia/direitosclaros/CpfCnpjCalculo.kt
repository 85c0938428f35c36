/*
 * Function object that passes the same nine captured values to telaCpfCnpjCalcular; because the
 * Ref holders are shared, anything that call stores in fatAtual, caminhosAtuais, mei, resumo,
 * profissaoEscolhida or cnaeEscolhido reaches every other callback holding those Refs.
 */
package com.renvevia.direitosclaros

import android.widget.EditText
import android.widget.LinearLayout
import kotlin.jvm.internal.Ref

internal class CpfCnpjCalculo(private val fatAtual: Ref.DoubleRef, private val fat: EditText, private val caminhosAtuais: Ref.ObjectRef<List<Caminho>>, private val mei: Ref.BooleanRef, private val resultado: LinearLayout, private val activity: MainActivity, private val resumo: Ref.ObjectRef<String>, private val profissaoEscolhida: Ref.ObjectRef<String>, private val cnaeEscolhido: Ref.ObjectRef<String>) : () -> Unit {
	override fun invoke() {
					telaCpfCnpjCalcular(fatAtual, fat, caminhosAtuais, mei, resultado, activity, resumo, profissaoEscolhida, cnaeEscolhido)
				}
}
