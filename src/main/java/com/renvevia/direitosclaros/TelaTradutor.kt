/*
 * The Tradutor de cartas screen: rewrites a letter's legal terms in plain words.
 */
package com.renvevia.direitosclaros

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import kotlin.jvm.internal.Ref

/**
 * resultado, the glossary card and the caution banner sit inside one container, and that container
 * is what the share button renders. traduzirRef holds a placeholder until the translation action
 * is stored; the buttons read the ref when clicked. The read button receives three callbacks: one
 * that clears the output, one for a finished read that gets the text field and traduzirRef, and
 * one that shows a message.
 */
fun MainActivity.telaTradutor() {
    val p = abrirTela("Tradutor de cartas")
    val cautela = "Esta tradução é uma ajuda para entender a carta, não um parecer. Antes de assinar ou pagar, " +
        "confira prazos e valores no papel e procure o sindicato, a Defensoria ou um advogado."
    val textoCarta = campo(p, "Texto da carta", numero = false)
    val resultado = caixaResultado()
    // Hidden until a translation finds at least one term.
    val cartaoGlossario = LinearLayout(this).apply {
        orientation = LinearLayout.VERTICAL; visibility = View.GONE
        background = arredondado(cVerdeClaro, 12, cVerdeBorda, 1); setPadding(dp(12), dp(10), dp(12), dp(10))
    }
    val avisoCautela = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL; visibility = View.GONE; addView(avisoAmbar(cautela)) }
    val resumo = Ref.ObjectRef<String>().apply { element = "" }
    val traduzirRef = Ref.ObjectRef<() -> Unit>().apply { element = TraduzirVazio }
    traduzirRef.element = TelaTradutorAction(textoCarta, resultado, cartaoGlossario, avisoCautela, resumo, this, cautela)
    p.addView(botao("Traduzir") { traduzirRef.element() })
    p.addView(botao("Ler foto ou PDF da carta") {
        lerFotoOuPdf(TradutorLimpeza(resultado, resumo, cartaoGlossario, avisoCautela),
            TradutorLeituraConcluida(textoCarta, resumo, traduzirRef, this),
            TradutorResultadoMsg(resultado, resumo, cartaoGlossario, avisoCautela))
    })
    val saida = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL; addView(resultado); addView(cartaoGlossario); addView(avisoCautela) }
    p.addView(saida)
    p.addView(botaoCompartilhar(saida, TelaTradutorResumoAction(resumo, textoCarta, resultado, cartaoGlossario, avisoCautela, this, cautela)))
}

/**
 * Text that is blank or only spaces shows a prompt and returns before the glossary, the caution
 * banner or the summary are touched here.
 */
fun traduzir(
    textoCarta: EditText, resultado: TextView, cartaoGlossario: LinearLayout, avisoCautela: LinearLayout,
    resumo: Ref.ObjectRef<String>, activity: MainActivity, cautela: String
) {
    val texto = textoCarta.text.toString()
    if (texto.isBlank()) {
        TradutorResultadoMsg(resultado, resumo, cartaoGlossario, avisoCautela)("Cole o texto da carta ou leia uma foto/PDF dela.")
        return
    }
    // traduzirCarta returns the rewritten text together with pairs of a term and its plain
    // meaning.
    val (traduzido, termos) = traduzirCarta(texto, activity.glossario)
    resultado.text = traduzido
    // Cleared on every run so terms from an earlier letter do not pile up.
    cartaoGlossario.removeAllViews()
    cartaoGlossario.addView(activity.texto("Termos encontrados", 15f, activity.cVerde, true))
    for ((termo, sentido) in termos) cartaoGlossario.addView(activity.texto("$termo: $sentido", 14f, activity.cTinta))
    cartaoGlossario.visibility = if (termos.isEmpty()) View.GONE else View.VISIBLE
    // The caution banner is shown after every translation, even one that found no terms.
    avisoCautela.visibility = View.VISIBLE
    // The sections are separated by blank lines. The "Termos:" block is left out when there are no
    // terms, and the caution text always comes last.
    resumo.element = (listOf("Direitos Claros — Tradutor de cartas", "", traduzido) +
        (if (termos.isEmpty()) emptyList() else listOf("", "Termos:") + termos.map { "- ${it.first}: ${it.second}" }) +
        listOf("", cautela)).joinToString("\n")
}
