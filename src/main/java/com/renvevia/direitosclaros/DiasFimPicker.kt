/*
 * Date callback that stores the picked date in fim, then runs whatever calculation calcularRef
 * holds at that moment.
 */
package com.renvevia.direitosclaros

import java.time.LocalDate
import kotlin.jvm.internal.Ref

class DiasFimPicker(
    private val fim: Ref.ObjectRef<LocalDate>,
    private val calcularRef: Ref.ObjectRef<() -> Unit>
) : (LocalDate) -> Unit {
    override fun invoke(d: LocalDate) {
        fim.element = d
        calcularRef.element.invoke()
    }
}
