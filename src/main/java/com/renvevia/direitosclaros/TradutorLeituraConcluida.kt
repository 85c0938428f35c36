/*
 * Puts the text it receives into the text field, clears the summary box, runs the boxed
 * translation and shows a long toast.
 */
package com.renvevia.direitosclaros

import android.widget.EditText
import android.widget.Toast
import kotlin.jvm.internal.Ref

internal class TradutorLeituraConcluida(
    private val textoCarta: EditText,
    private val resumo: Ref.ObjectRef<String>,
    private val traduzirRef: Ref.ObjectRef<() -> Unit>,
    private val activity: MainActivity
) : (String) -> Unit {
    override fun invoke(lido: String) {
        textoCarta.setText(lido)
        resumo.element = ""
        // Runs only after the field and the summary have been reset. It throws
        // NullPointerException if the box is still empty.
        traduzirRef.element!!() // traduz de imediato
        Toast.makeText(
            activity,
            "Carta lida e traduzida! Confira os números no papel.",
            Toast.LENGTH_LONG
        ).show()
    }
}
