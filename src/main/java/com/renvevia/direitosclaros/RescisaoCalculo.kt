/*
 * Captures the form widgets, type list, activity and summary box. Each invoke hands them all,
 * untouched, to telaRescisaoCalcular, and the class keeps no state beyond these references.
 */
package com.renvevia.direitosclaros

import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.Switch
import kotlin.jvm.internal.Ref

internal class RescisaoCalculo(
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
        // The same references go out on every call, and none of them is copied or altered here.
        telaRescisaoCalcular(tipos, spinner, avisoIndireta, sal, meses, dias, feriasVenc, avisoInd,
            containerRes, activity, resumo)
    }
}
