/*
 * A small tool's screen, built from its definition in ferramentas.json, and its calculation.
 */
package com.renvevia.direitosclaros

import android.widget.Button
import android.widget.TextView
import org.json.JSONObject
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlin.jvm.internal.Ref

/**
 * Each entry in "campos" adds a view and stores, under its "chave", a function that returns the
 * field's current value when the calculation runs. The LinkedHashMap keeps the fields in their
 * definition order. recalcular holds a placeholder until the loop ends, and the listeners read the
 * ref when they fire, so they reach the real calculation.
 */
fun MainActivity.telaFerramenta(f: JSONObject) {
    val p = abrirTela(f.getString("titulo"))
    val recalcular = Ref.ObjectRef<() -> Unit>().apply { element = FerramentaRecalculoVazio }
    val entradas = linkedMapOf<String, () -> String>()
    val campos = f.getJSONArray("campos")
    for (i in 0 until campos.length()) {
        val c = campos.getJSONObject(i)
        val rotulo = c.getString("rotulo")
        // "escolha" shows the labels from "opcoes" and returns the entry of "valores" at the same
        // index, so the two arrays must line up. "data" adds a picker button. Any other type
        // becomes a text field, which is numeric only when the type is "numero".
        entradas[c.getString("chave")] = when (c.getString("tipo")) {
            "escolha" -> {
                p.addView(texto(rotulo, 14f, cCinza, true))
                val opcoes = c.getJSONArray("opcoes"); val valores = c.getJSONArray("valores")
                val s = spinnerEstilizado((0 until opcoes.length()).map { opcoes.getString(it) })
                s.onItemSelectedListener = RecalcularAoSelecionar(recalcular)
                p.addView(s)
                ValorSpinnerSelecionado((0 until valores.length()).map { valores.getString(it) }, s)
            }
            "data" -> {
                val data = Ref.ObjectRef<LocalDate>()
                val b = Ref.ObjectRef<Button>()
                val escolher = FerramentaDataSelecao(data, b, rotulo, DateTimeFormatter.ofPattern("dd/MM/yyyy"), recalcular)
                // data stays null until a date is picked, so the picker opens on today.
                // FerramentaTest shows the button later reads "label: 10/03/2025".
                b.element = botao("\uD83D\uDCC5  $rotulo") { escolherData(data.element ?: LocalDate.now(), escolher) }
                p.addView(b.element)
                FerramentaDataTexto(data)
            }
            else -> FerramentaEntradaTexto(campo(p, rotulo, c.getString("tipo") == "numero", FerramentaRecalculo(recalcular)))
        }
    }
    val resultado = caixaResultado().also { p.addView(it) }
    val resumo = Ref.ObjectRef<String>().apply { element = "" }
    recalcular.element = FerramentaCalculo(entradas, f, resultado, resumo)
    recalcular.element()
    p.addView(botaoCompartilhar(resultado, FerramentaResumo(resumo, entradas, f, resultado)))
}

/**
 * Reads every entry's current value and passes the resulting map to calcularFerramenta under the
 * tool's id. The returned text goes both to the screen and to the summary, which has the title, a
 * blank line and then that text.
 */
fun telaFerramentaCalcular(entradas: Map<String, () -> String>, f: JSONObject, resultado: TextView, resumo: Ref.ObjectRef<String>) {
    val texto = calcularFerramenta(f.getString("id"), entradas.mapValues { it.value() })
    resultado.text = texto
    resumo.element = "Direitos Claros — ${f.getString("titulo")}\n\n$texto"
}
