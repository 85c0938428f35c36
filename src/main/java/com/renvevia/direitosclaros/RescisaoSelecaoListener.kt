/*
 * Spinner listener that reruns telaRescisaoCalcular each time an item is selected. It passes along
 * the held widgets, type list, activity and summary box.
 */
package com.renvevia.direitosclaros

import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.Switch
import kotlin.jvm.internal.Ref

class RescisaoSelecaoListener(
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
) : AdapterView.OnItemSelectedListener {
    /**
     * position and id are not used, and the spinner reference itself is forwarded in their place.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        telaRescisaoCalcular(tipos, spinner, avisoIndireta, sal, meses, dias, feriasVenc, avisoInd,
            containerRes, activity, resumo)
    }
    /**
     * Left empty, so the last computed result stays as it is when nothing is selected.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
