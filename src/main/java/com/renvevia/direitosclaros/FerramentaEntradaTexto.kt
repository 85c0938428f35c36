/*
 * Returns the field's current text, read afresh on every call.
 */
package com.renvevia.direitosclaros

import android.widget.EditText

internal class FerramentaEntradaTexto(private val campo: EditText) : () -> String {
    override fun invoke(): String = campo.text.toString()
}
