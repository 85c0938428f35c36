package com.renvevia.direitosclaros

internal object RescisaoRecalculoVazio : () -> Unit {
    override fun invoke() {}
}
