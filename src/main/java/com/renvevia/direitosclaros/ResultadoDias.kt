/*
 * Immutable result bundling several Long and Int counts with a Feriado list.
 */
package com.renvevia.direitosclaros

data class ResultadoDias(
    val dias: Long, val semanas: Long, val meses: Int, val anos: Int,
    val uteis: Int, val uteisSemFeriados: Int, val uteisSemFacultativos: Int,
    val feriados: List<Feriado>
)
