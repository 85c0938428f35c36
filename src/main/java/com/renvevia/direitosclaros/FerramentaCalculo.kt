/*
 * Wraps telaFerramentaCalcular as a no-argument function, passing the input readers, JSON object
 * f, result view and summary box on each call.
 */
package com.renvevia.direitosclaros

import android.widget.TextView
import org.json.JSONObject
import kotlin.jvm.internal.Ref

internal class FerramentaCalculo(
    private val entradas: Map<String, () -> String>,
    private val f: JSONObject,
    private val resultado: TextView,
    private val resumo: Ref.ObjectRef<String>
) : () -> Unit {
    override fun invoke() {
        telaFerramentaCalcular(entradas, f, resultado, resumo)
    }
}
