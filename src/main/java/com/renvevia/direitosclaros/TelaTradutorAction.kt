/*
 * Binds the letter field, output views, shared resumo holder, activity and caution text into a
 * no-argument function object, so a caller can run traduzir later without passing them again.
 */
package com.renvevia.direitosclaros

import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import kotlin.jvm.internal.Ref

// Ação do botão: traduz o texto atual da carta.
internal class TelaTradutorAction(
    private val textoCarta: EditText,
    private val resultado: TextView,
    private val cartaoGlossario: LinearLayout,
    private val avisoCautela: LinearLayout,
    private val resumo: Ref.ObjectRef<String>,
    private val activity: MainActivity,
    private val cautela: String,
) : () -> Unit {
    override fun invoke() =
        traduzir(textoCarta, resultado, cartaoGlossario, avisoCautela, resumo, activity, cautela)
}
