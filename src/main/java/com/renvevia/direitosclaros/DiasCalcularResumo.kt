/*
 * Runs the same day-count calculation as the action, then returns the summary. Each call reruns
 * telaDiasCalcular with the current Refs, so the string reflects the dates and facultativos switch
 * as they are at call time.
 */
package com.renvevia.direitosclaros

import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlin.jvm.internal.Ref

class DiasCalcularResumo(
    private val resumo: Ref.ObjectRef<String>,
    private val txtIni: Ref.ObjectRef<TextView>,
    private val ini: Ref.ObjectRef<LocalDate>,
    private val fmt: DateTimeFormatter,
    private val txtFim: Ref.ObjectRef<TextView>,
    private val fim: Ref.ObjectRef<LocalDate>,
    private val containerRes: LinearLayout,
    private val activity: MainActivity,
    private val facultativos: Switch
) : () -> String {
    override fun invoke(): String {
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
        // This is read after the call because telaDiasCalcular receives this same ref. Before the
        // call, the value may come from an earlier run.
        return resumo.element
    }
}
