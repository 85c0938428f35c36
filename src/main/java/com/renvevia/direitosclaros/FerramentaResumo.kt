/*
 * Recomputes through telaFerramentaCalcular, then returns what the shared summary box holds.
 */
package com.renvevia.direitosclaros

import android.widget.TextView
import org.json.JSONObject
import kotlin.jvm.internal.Ref

internal class FerramentaResumo(
    private val resumo: Ref.ObjectRef<String>,
    private val entradas: Map<String, () -> String>,
    private val f: JSONObject,
    private val resultado: TextView
) : () -> String {
    override fun invoke(): String {
        // The calculation runs before the read, so the returned summary matches the current inputs
        // rather than an earlier run.
        telaFerramentaCalcular(entradas, f, resultado, resumo)
        return resumo.element
    }
}
