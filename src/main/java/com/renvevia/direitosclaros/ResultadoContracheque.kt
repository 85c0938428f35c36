/*
 * Bundles header label/value pairs, Desconto entries, a total, alerts and an optional reference.
 */
package com.renvevia.direitosclaros

data class ResultadoContracheque(
    val cabecalho: List<Pair<String, String>>,
    val descontos: List<Desconto>,
    val total: Double,
    val alertas: List<String>,
    val referenciaSugerida: Double?
)
