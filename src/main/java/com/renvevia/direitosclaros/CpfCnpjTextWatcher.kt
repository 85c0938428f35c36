/*
 * Reacts to edits of the occupation field. Each edit clears the suggestion list and then takes one
 * path: an emptied field resets the chosen occupation; text containing a listed regulated
 * profession shows a warning and turns MEI off; any other text lists matches from
 * activity.ocupacoes as clickable rows. Clicking a row writes the name into prof, stores it and
 * its CNAE in the shared Refs, turns MEI on and recalculates. Because the Refs are shared, the
 * rest of the screen sees every choice made here.
 */
package com.renvevia.direitosclaros

import android.graphics.Rect
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.Toast
import kotlin.jvm.internal.Ref

/** Sugere ocupações conforme o texto digitado e marca o MEI conforme a ocupação escolhida. */
class CpfCnpjTextWatcher(
    private val preenchendo: Ref.BooleanRef,
    private val sugestoes: LinearLayout,
    private val profissaoEscolhida: Ref.ObjectRef<String>,
    private val cnaeEscolhido: Ref.ObjectRef<String>,
    private val activity: MainActivity,
    private val mei: Ref.BooleanRef,
    private val meiSwitch: Switch,
    private val fatAtual: Ref.DoubleRef,
    private val fat: EditText,
    private val caminhosAtuais: Ref.ObjectRef<List<Caminho>>,
    private val resultado: LinearLayout,
    private val resumo: Ref.ObjectRef<String>,
    private val prof: EditText
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
            // Ignora o texto posto pelo clique numa sugestão
            if (preenchendo.element) return
            // A null Editable becomes "", which takes the empty-field branch.
            val t = (s?.toString() ?: "").trim()
            val q = semAcento(t)
            sugestoes.removeAllViews()
            // The reset and recalculation happen only when a choice exists, so clearing an already
            // empty field triggers no recalculation.
            if (t.isEmpty()) {
                if (profissaoEscolhida.element.isNotBlank()) {
                    profissaoEscolhida.element = ""; cnaeEscolhido.element = ""
                    telaCpfCnpjMarcarMei(mei, meiSwitch, false); telaCpfCnpjCalcular(fatAtual, fat, caminhosAtuais, mei, resultado, activity, resumo, profissaoEscolhida, cnaeEscolhido)
                }
                return
            }
            // Both sides pass through semAcento before comparison. Editing even one letter of a
            // chosen occupation drops the choice, and no recalculation happens here; the branches
            // below decide MEI.
            if (semAcento(profissaoEscolhida.element) != q) { profissaoEscolhida.element = ""; cnaeEscolhido.element = "" }
            // The check is a substring match on the normalized text, so "engenheiro civil"
            // matches. Any hit ends processing before the search runs.
            val proibidas = listOf("medico","dentista","psicologo","advogado","engenheiro","contador","arquiteto","veterinario","fisioterapeuta","nutricionista","fonoaudiologo","economista","administrador")
            if (proibidas.any { q.contains(it) }) {
                sugestoes.addView(activity.texto("Profissão regulamentada: em geral não cabe no MEI.", 14f, activity.cVermelho, true).apply { setPadding(activity.dp(4), activity.dp(6), activity.dp(4), activity.dp(6)) })
                telaCpfCnpjMarcarMei(mei, meiSwitch, false); telaCpfCnpjCalcular(fatAtual, fat, caminhosAtuais, mei, resultado, activity, resumo, profissaoEscolhida, cnaeEscolhido); return
            }
            // The raw trimmed text t is searched, not q. A one-character query allows up to 10
            // results; longer queries allow 7.
            val achadas = buscarOcupacoes(activity.ocupacoes, t, if (q.length == 1) 10 else 7)
            // A single letter with no match shows only a gray hint and leaves MEI and the result
            // as they were.
            if (achadas.isEmpty() && q.length == 1) {
                sugestoes.addView(activity.texto("Nenhuma ocupação começa com essa letra. Continue digitando.", 13.5f, activity.cCinza)); return
            }
            // Longer text with no match is treated as outside MEI.
            if (achadas.isEmpty()) {
                sugestoes.addView(activity.texto("Não achei “" + t + "” na lista oficial do MEI. A conta trata como fora do MEI.", 13.5f, activity.cVermelho, true))
                telaCpfCnpjMarcarMei(mei, meiSwitch, false); telaCpfCnpjCalcular(fatAtual, fat, caminhosAtuais, mei, resultado, activity, resumo, profissaoEscolhida, cnaeEscolhido); return
            }
            for ((ocupacao, cnae) in achadas) {
                val row = LinearLayout(activity).apply {
                    orientation = LinearLayout.HORIZONTAL; gravity = Gravity.CENTER_VERTICAL
                    background = activity.comRipple(activity.arredondado(activity.cVerdeClaro, 14, activity.cVerdeBorda, 1), 14)
                    setPadding(activity.dp(12), activity.dp(10), activity.dp(12), activity.dp(10)); isClickable = true
                    layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply { setMargins(0, activity.dp(3), 0, activity.dp(3)) }
                }
                // Width 0 with weight 1 lets the name fill the leftover space while the CNAE badge
                // keeps its natural width.
                row.addView(activity.texto(ocupacao, 14.5f, activity.cTinta, true).apply { layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f).apply { setMargins(0, 0, activity.dp(8), 0) } })
                row.addView(activity.texto(cnae, 11.5f, activity.cVerde, true, true).apply {
                    background = activity.arredondado(activity.cCard, 999, activity.cVerdeBorda, 1); setPadding(activity.dp(8), activity.dp(3), activity.dp(8), activity.dp(3))
                })
                row.setOnClickListener {
                    // setText fires afterTextChanged synchronously. Setting preenchendo first
                    // makes that call return early, so the suggestions are not rebuilt and the
                    // choice is not cleared; the flag is then reset and the cursor moved to the
                    // end.
                    preenchendo.element = true; prof.setText(ocupacao); preenchendo.element = false; prof.setSelection(prof.text.length)
                    // The stored name equals the field text, so a later edit is caught by the
                    // comparison at the top.
                    profissaoEscolhida.element = ocupacao; cnaeEscolhido.element = cnae
                    sugestoes.removeAllViews(); telaCpfCnpjMarcarMei(mei, meiSwitch, true)
                    telaCpfCnpjCalcular(fatAtual, fat, caminhosAtuais, mei, resultado, activity, resumo, profissaoEscolhida, cnaeEscolhido)
                    Toast.makeText(activity, "Permitida no MEI (CNAE $cnae)", Toast.LENGTH_SHORT).show()
                }
                sugestoes.addView(row)
            }
            // This is posted so it runs after layout, when width and height include the new rows.
            // It then scrolls the whole list into view.
            sugestoes.post { sugestoes.requestRectangleOnScreen(Rect(0, 0, sugestoes.width, sugestoes.height), false) }
    }
}
