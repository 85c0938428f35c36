package com.renvevia.direitosclaros

/** Converte cada par no padrao de regex gerado a partir do seu primeiro termo. */
internal fun traduzirCartaRegex(padrao: (String) -> String): (Pair<String, String>) -> CharSequence = { padrao(it.first) }
