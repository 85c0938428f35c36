/*
 * Runs the day-count calculation by passing every held value to telaDiasCalcular. It has the () ->
 * Unit type that calcularRef holds. Dates and their TextViews are read through Refs at call time,
 * so the latest picked dates are used rather than those present at construction.
 */
package com.renvevia.direitosclaros

import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlin.jvm.internal.Ref

class DiasCalcularAction(
    private val txtIni: Ref.ObjectRef<TextView>,
    private val ini: Ref.ObjectRef<LocalDate>,
    private val fmt: DateTimeFormatter,
    private val txtFim: Ref.ObjectRef<TextView>,
    private val fim: Ref.ObjectRef<LocalDate>,
    private val containerRes: LinearLayout,
    private val activity: MainActivity,
    private val facultativos: Switch,
    private val resumo: Ref.ObjectRef<String>
) : () -> Unit {
    override fun invoke() {
        telaDiasCalcular(
            txtIni,
            ini,
            fmt,
            txtFim,
            fim,
            containerRes,
            activity,
            facultativos,
            resumo
        )
    }
}
