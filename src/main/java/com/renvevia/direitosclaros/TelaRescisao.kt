/*
 * The Rescisão screen and its calculation: severance amounts for the chosen dismissal type.
 */
package com.renvevia.direitosclaros

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.Switch
import kotlin.jvm.internal.Ref

/**
 * tipos pairs each visible label with the code passed to calcularRescisao, and the spinner shows
 * only the labels. Each text field gets its own watcher object and the spinner its own listener.
 * The two switches go through recalcular. All of them receive the same views, so each
 * recalculation reads the whole form.
 */
fun MainActivity.telaRescisao() {
    val p = abrirTela("Rescisão")
    val tipos = listOf(
        "Demissão sem justa causa" to "sem_justa",
        "Pedido de demissão" to "pedido",
        "Acordo comum (art. 484-A)" to "acordo",
        "Justa causa" to "justa",
        "Rescisão indireta" to "indireta",
    )
    p.addView(texto("Tipo de saída", 14f, cCinza, true))
    val spinner = spinnerEstilizado(tipos.map { it.first }).also { p.addView(it) }
    // Hidden at first; telaRescisaoCalcular shows it only while the selected type is "indireta".
    val avisoIndireta = LinearLayout(this).apply {
        orientation = LinearLayout.VERTICAL; visibility = View.GONE
        addView(avisoAmbar("Na rescisão indireta a empresa é que falhou com você. Os valores só valem se a Justiça reconhecer."))
        p.addView(this)
    }
    val sal = campo(p, "Salário (R$)")
    val meses = campo(p, "Meses trabalhados")
    val dias = campo(p, "Dias trabalhados no último mês")
    val feriasVenc = Switch(this).apply { text = "Tenho férias vencidas"; p.addView(this) }
    // The pay-in-lieu-of-notice switch starts switched on, so the first result already counts it.
    val avisoInd = Switch(this).apply { text = "Aviso prévio indenizado"; isChecked = true; p.addView(this) }
    val containerRes = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL; p.addView(this) }
    val resumo = Ref.ObjectRef<String>().apply { element = "" }
    // A placeholder until the real calculation is stored; the switch actions read the ref each
    // time they fire.
    val recalcular = Ref.ObjectRef<() -> Unit>().apply { element = RescisaoRecalculoVazio }
    sal.addTextChangedListener(aoMudarTexto(RescisaoCalculoSalario(tipos, spinner, avisoIndireta, sal, meses, dias, feriasVenc, avisoInd, containerRes, this, resumo)))
    meses.addTextChangedListener(aoMudarTexto(RescisaoCalculoMeses(tipos, spinner, avisoIndireta, sal, meses, dias, feriasVenc, avisoInd, containerRes, this, resumo)))
    dias.addTextChangedListener(aoMudarTexto(RescisaoCalculoDias(tipos, spinner, avisoIndireta, sal, meses, dias, feriasVenc, avisoInd, containerRes, this, resumo)))
    recalcular.element = RescisaoCalculo(tipos, spinner, avisoIndireta, sal, meses, dias, feriasVenc, avisoInd, containerRes, this, resumo)
    val alternarFerias = RescisaoAlternanciaFerias(recalcular)
    val alternarAviso = RescisaoAlternanciaAviso(recalcular)
    feriasVenc.setOnCheckedChangeListener { _, marcado -> alternarFerias(marcado) }
    avisoInd.setOnCheckedChangeListener { _, marcado -> alternarAviso(marcado) }
    spinner.onItemSelectedListener = RescisaoSelecaoListener(tipos, spinner, avisoIndireta, sal, meses, dias, feriasVenc, avisoInd, containerRes, this, resumo)
    // The first run at opening shows the results for empty fields and fills the summary before any
    // input.
    recalcular.element()
    p.addView(botaoCompartilhar(containerRes, RescisaoResumo(resumo, tipos, spinner, avisoIndireta, sal, meses, dias, feriasVenc, avisoInd, containerRes, this)))
}

fun telaRescisaoCalcular(
    tipos: List<Pair<String, String>>, spinner: Spinner, avisoIndireta: LinearLayout,
    sal: EditText, meses: EditText, dias: EditText, feriasVenc: Switch, avisoInd: Switch,
    containerRes: LinearLayout, activity: MainActivity, resumo: Ref.ObjectRef<String>
) {
    // getOrElse falls back to the first type when the position is outside the list, for example
    // when no item is selected and the position is -1.
    val (rotulo, tipo) = tipos.getOrElse(spinner.selectedItemPosition) { tipos[0] }
    avisoIndireta.visibility = if (tipo == "indireta") View.VISIBLE else View.GONE
    // Months and days are parsed as Double and cut by toInt, which truncates toward zero, so 11.9
    // months counts as 11.
    val r = calcularRescisao(num(sal.text.toString()), num(meses.text.toString()).toInt(),
        num(dias.text.toString()).toInt(), tipo, feriasVenc.isChecked, avisoInd.isChecked)
    containerRes.removeAllViews()
    val linhas = mutableListOf("Direitos Claros — Rescisão: $rotulo")
    for (item in r.itens) {
        // Each item is shown on three lines: name, value and note. The summary condenses it into
        // one line such as "- name: R$ value (note)".
        containerRes.addView(activity.caixaResultado().apply { text = "${item.nome}\nR$ ${brl(item.valor)}\n${item.nota}" })
        linhas += "- ${item.nome}: R$ ${brl(item.valor)} (${item.nota})"
    }
    // The three totals form one string with line breaks; they are shown in green and appended as
    // the end of the summary.
    val totais = "Verbas rescisórias: R$ ${brl(r.verbas)}\nFGTS + multa: R$ ${brl(r.fgts)}\nTotal estimado: R$ ${brl(r.total)}"
    containerRes.addView(activity.caixaResultado().apply { text = totais; setTextColor(activity.cVerde) })
    resumo.element = (linhas + totais).joinToString("\n")
}
