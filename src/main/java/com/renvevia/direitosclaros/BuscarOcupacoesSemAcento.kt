package com.renvevia.direitosclaros

/** Chave de ordenacao: termo sem acento para ordenacao alfabetica. */
internal val BuscarOcupacoesSemAcento: (Pair<Int, Pair<String, String>>) -> Comparable<*> = { semAcento(it.second.first) }
