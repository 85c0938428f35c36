/*
 * Recomputes through telaRescisaoCalcular and returns whatever the shared summary box holds
 * afterwards.
 */
package com.renvevia.direitosclaros

import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.Switch
import kotlin.jvm.internal.Ref

internal class RescisaoResumo(
    private val resumo: Ref.ObjectRef<String>,
    private val tipos: List<Pair<String, String>>,
    private val spinner: Spinner,
    private val avisoIndireta: LinearLayout,
    private val sal: EditText,
    private val meses: EditText,
    private val dias: EditText,
    private val feriasVenc: Switch,
    private val avisoInd: Switch,
    private val containerRes: LinearLayout,
    private val activity: MainActivity
) : () -> String {
    override fun invoke(): String {
        // This must run before the read below, because reading first would return the summary from
        // an earlier run or the box's initial value.
        telaRescisaoCalcular(tipos, spinner, avisoIndireta, sal, meses, dias, feriasVenc, avisoInd,
            containerRes, activity, resumo)
        return resumo.element
    }
}
