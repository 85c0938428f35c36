package com.renvevia.direitosclaros

/** Chave de ordenacao: primeiro componente do par. */
internal val BuscarOcupacoesChave: (Pair<Int, Pair<String, String>>) -> Comparable<*> = { it.first }
