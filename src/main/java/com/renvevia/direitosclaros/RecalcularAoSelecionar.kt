/*
 * Spinner listener that reruns recalcular's current calculation on each selection; clearing the
 * selection does nothing.
 */
package com.renvevia.direitosclaros

import android.view.View
import android.widget.AdapterView
import kotlin.jvm.internal.Ref

class RecalcularAoSelecionar(private val recalcular: Ref.ObjectRef<() -> Unit>) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        recalcular.element.invoke()
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
