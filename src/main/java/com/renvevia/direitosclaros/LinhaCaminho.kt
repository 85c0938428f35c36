/*
 * Formats a Caminho as "- name: cost/mês", or "não se aplica" when custo is null.
 */
package com.renvevia.direitosclaros

object LinhaCaminho : (Caminho) -> CharSequence {
    override fun invoke(it: Caminho): CharSequence =
        "- ${it.nome}: ${it.custo?.let { custo -> brl(custo) + "/mês" } ?: "não se aplica"}"
}
