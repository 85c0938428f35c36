/*
 * Reads the shared date box as ISO yyyy-MM-dd text, or gives empty text when it is unset.
 */
package com.renvevia.direitosclaros

import java.time.LocalDate
import kotlin.jvm.internal.Ref

internal class FerramentaDataTexto(
    private val data: Ref.ObjectRef<LocalDate>
) : () -> String {
    override fun invoke(): String = data.element?.toString() ?: ""
}
