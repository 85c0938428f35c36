package com.renvevia.direitosclaros

import java.time.LocalDate

/**
 * Representa um feriado ou dia facultativo.
 * @param data Data do feriado (tipo [LocalDate]).
 * @param nome Nome do feriado.
 * @param facultativo Indica se é facultativo.
 */
data class Feriado(val data: LocalDate, val nome: String, val facultativo: Boolean)
