/*
 * Runs whatever recalculation the box holds right now, and fails if the box is still null.
 */
package com.renvevia.direitosclaros

import kotlin.jvm.internal.Ref

internal class FerramentaRecalculo(
    private val recalcular: Ref.ObjectRef<() -> Unit>
) : () -> Unit {
    override fun invoke() { recalcular.element!!() }
}
