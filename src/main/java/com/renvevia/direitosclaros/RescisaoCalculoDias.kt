/*
 * Keeps the type list, widgets, activity and summary box as they were given. Every invoke forwards
 * them all to telaRescisaoCalcular, and the class holds nothing else.
 */
package com.renvevia.direitosclaros

import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.Switch
import kotlin.jvm.internal.Ref

internal class RescisaoCalculoDias(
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
        // The arguments follow the constructor order unchanged, and the same objects are passed on
        // each call.
        telaRescisaoCalcular(tipos, spinner, avisoIndireta, sal, meses, dias, feriasVenc, avisoInd,
            containerRes, activity, resumo)
    }
}
