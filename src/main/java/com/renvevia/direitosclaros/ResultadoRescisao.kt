/*
 * Immutable result holding three Double amounts and a list of ItemRescisao.
 */
package com.renvevia.direitosclaros

data class ResultadoRescisao(val total: Double, val verbas: Double, val fgts: Double, val itens: List<ItemRescisao>)
