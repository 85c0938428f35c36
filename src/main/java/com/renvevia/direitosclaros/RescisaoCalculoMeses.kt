/*
 * Stores the type list, the form widgets, the activity and the summary box. Each invoke passes
 * them all to telaRescisaoCalcular, and the class keeps no other state.
 */
package com.renvevia.direitosclaros

import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.Switch
import kotlin.jvm.internal.Ref

internal class RescisaoCalculoMeses(
    private val tipos: List<Pair<String, String>>,
    private val spinner: Spinner,
    private val avisoIndireta: LinearLayout,
    private val sal: EditText,
    private val meses: EditText,
    private val dias: EditText,
    private val feriasVenc: Switch,
    private val avisoInd: Switch,
    private val containerRes: LinearLayout,
    private val activity: MainActivity,
    private val resumo: Ref.ObjectRef<String>
) : () -> Unit {
    override fun invoke() {
        // Every call forwards the very same references, with nothing transformed on the way.
        telaRescisaoCalcular(tipos, spinner, avisoIndireta, sal, meses, dias, feriasVenc, avisoInd,
            containerRes, activity, resumo)
    }
}
