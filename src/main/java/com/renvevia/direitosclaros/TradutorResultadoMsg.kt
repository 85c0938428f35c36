/*
 * Shows a plain message in the result view and empties the summary box. It also hides the
 * cartaoGlossario and avisoCautela layouts.
 */
package com.renvevia.direitosclaros

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import kotlin.jvm.internal.Ref

internal class TradutorResultadoMsg(
    private val resultado: TextView,
    private val resumo: Ref.ObjectRef<String>,
    private val cartaoGlossario: LinearLayout,
    private val avisoCautela: LinearLayout
) : (String) -> Unit {
    override fun invoke(msg: String) {
        resultado.text = msg
        resumo.element = ""
        // GONE rather than INVISIBLE, so the hidden layouts give up their space.
        cartaoGlossario.visibility = View.GONE
        avisoCautela.visibility = View.GONE
    }
}
