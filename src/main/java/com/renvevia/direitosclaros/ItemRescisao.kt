package com.renvevia.direitosclaros

/**
 * Representa um item de rescisão trabalhista.
 * @param nome Nome da verba.
 * @param nota Explicação complementar.
 * @param valor Valor em reais.
 */
data class ItemRescisao(val nome: String, val nota: String, val valor: Double)
