/*
 * Takes a newly picked date, stores it in the shared date box and relabels the button with the
 * label and the formatted date. It then runs the boxed recalculation.
 */
package com.renvevia.direitosclaros

import android.widget.Button
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlin.jvm.internal.Ref

// Guarda a data escolhida, mostra-a no botão e refaz o cálculo.
internal class FerramentaDataSelecao(
    private val data: Ref.ObjectRef<LocalDate>,
    private val botao: Ref.ObjectRef<Button>,
    private val rotulo: String,
    private val fmt: DateTimeFormatter,
    private val recalcular: Ref.ObjectRef<() -> Unit>
) : (LocalDate) -> Unit {
    override fun invoke(novaData: LocalDate) {
        data.element = novaData
        (botao.element ?: throw UninitializedPropertyAccessException("lateinit property b has not been initialized"))
            .text = "\uD83D\uDCC5  $rotulo: ${novaData.format(fmt)}"
        // Throws NullPointerException if no recalculation has been stored in the box yet, so the
        // box must be filled before any date is picked.
        recalcular.element!!()
    }
}
