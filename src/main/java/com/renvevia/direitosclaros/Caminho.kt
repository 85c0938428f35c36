package com.renvevia.direitosclaros

/**
 * Representa um caminho para exercer um direito.
 * @param nome Nome do caminho.
 * @param custo Custo financeiro envolvido ou `null` se não houver.
 * @param nota Descrição complementar do caminho.
 */
data class Caminho(val nome: String, val custo: Double?, val nota: String)
