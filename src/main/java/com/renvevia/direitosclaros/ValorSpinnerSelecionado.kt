/*
 * Returns the value at the spinner's selected position, or "" if that position is out of range,
 * such as -1.
 */
package com.renvevia.direitosclaros

import android.widget.Spinner

class ValorSpinnerSelecionado(private val valores: List<String>, private val spinner: Spinner) : () -> String {
    override fun invoke(): String = valores.getOrElse(spinner.selectedItemPosition) { "" }
}
