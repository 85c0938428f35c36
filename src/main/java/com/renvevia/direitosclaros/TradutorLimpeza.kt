/*
 * Clears the previous output: the result view gets a fixed notice, the summary box is emptied and
 * both layouts are hidden.
 */
package com.renvevia.direitosclaros

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import kotlin.jvm.internal.Ref

internal class TradutorLimpeza(
    private val resultado: TextView,
    private val resumo: Ref.ObjectRef<String>,
    private val cartaoGlossario: LinearLayout,
    private val avisoCautela: LinearLayout
) : () -> Unit {
    override fun invoke() {
        resultado.text = "Lendo nova foto/PDF… a tradução anterior foi limpa."
        // Anything that reads the box afterwards gets empty text, not the previous result.
        resumo.element = ""
        cartaoGlossario.visibility = View.GONE
        avisoCautela.visibility = View.GONE
    }
}
