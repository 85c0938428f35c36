package com.renvevia.direitosclaros

/**
 * Representa um desconto ou custo adicional em um orçamento.
 * @param nome Descrição do item.
 * @param valor Valor do desconto/custo.
 * @param status Nota de complemento ou `null`.
 */
data class Desconto(val nome: String, val valor: Double, val status: String?)
