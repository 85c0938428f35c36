/*
 * Date callback that stores the picked date in ini, then runs whatever calculation calcularRef
 * holds at that moment.
 */
package com.renvevia.direitosclaros

import java.time.LocalDate
import kotlin.jvm.internal.Ref

class DiasInicioPicker(
    private val ini: Ref.ObjectRef<LocalDate>,
    private val calcularRef: Ref.ObjectRef<() -> Unit>
) : (LocalDate) -> Unit {
    override fun invoke(d: LocalDate) {
        ini.element = d
        calcularRef.element.invoke()
    }
}
