/*
 * Runs the same traduzir call as TelaTradutorAction, then returns the string held in the shared
 * resumo holder, so callers get a summary instead of Unit.
 */
package com.renvevia.direitosclaros

import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import kotlin.jvm.internal.Ref

// Re-traduz para o resumo refletir o estado mais recente e o devolve;
// se o resumo estiver vazio, devolve um texto padrão.
internal class TelaTradutorResumoAction(
    private val resumo: Ref.ObjectRef<String>,
    private val textoCarta: EditText,
    private val resultado: TextView,
    private val cartaoGlossario: LinearLayout,
    private val avisoCautela: LinearLayout,
    private val activity: MainActivity,
    private val cautela: String,
) : () -> String {
    override fun invoke(): String {
        // Must come before the read below; reading the holder first would return whatever summary
        // an earlier call left there.
        traduzir(textoCarta, resultado, cartaoGlossario, avisoCautela, resumo, activity, cautela)
        // ifEmpty only tests for zero length, so a summary of just spaces is returned as is rather
        // than replaced by the fixed text.
        return resumo.element.ifEmpty {
            "Direitos Claros — Tradutor de cartas: cole ou " +
                "fotografe a carta para traduzir."
        }
    }
}
