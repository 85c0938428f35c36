/*
 * Holds references to the form widgets, type list, activity and summary box. On each invoke it
 * hands all of them to telaRescisaoCalcular and keeps no state of its own.
 */
package com.renvevia.direitosclaros

import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.Switch
import kotlin.jvm.internal.Ref

internal class RescisaoCalculoSalario(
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
        // No argument is copied or changed, and the same references are forwarded on every call.
        telaRescisaoCalcular(tipos, spinner, avisoIndireta, sal, meses, dias, feriasVenc, avisoInd,
            containerRes, activity, resumo)
    }
}
