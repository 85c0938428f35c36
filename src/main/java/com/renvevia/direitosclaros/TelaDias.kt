/*
 * The Dias screen: days, weeks, months and working days between two dates, with the holidays.
 */
package com.renvevia.direitosclaros

import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlin.jvm.internal.Ref

/**
 * Builds the screen with today as the start date and today plus 30 days as the end date. The dates
 * live in Ref boxes so the picker callbacks and the calculation share them. The picker buttons
 * capture calcularRef rather than a function, so replacing the placeholder in it before the first
 * run is enough for them to use the real calculation.
 */
fun MainActivity.telaDias() {
    val p = abrirTela("Dias")
    val fmt = DateTimeFormatter.ofPattern("dd/MM/yyyy")
    val ini = Ref.ObjectRef<LocalDate>().apply { element = LocalDate.now() }
    val fim = Ref.ObjectRef<LocalDate>().apply { element = LocalDate.now().plusDays(30) }
    val calcularRef = Ref.ObjectRef<() -> Unit>().apply { element = CalcularDiasVazio }
    // The labels begin empty; telaDiasCalcular gives them their text on every run.
    val txtIni = Ref.ObjectRef<TextView>().apply { element = texto("", 15f, cTinta, true) }
    val txtFim = Ref.ObjectRef<TextView>().apply { element = texto("", 15f, cTinta, true) }
    p.addView(txtIni.element)
    p.addView(botao("Escolher a data inicial") { escolherData(ini.element, DiasInicioPicker(ini, calcularRef)) })
    p.addView(txtFim.element)
    p.addView(botao("Escolher a data final") { escolherData(fim.element, DiasFimPicker(fim, calcularRef)) })
    // Toggling this switch reruns the calculation, but it only changes which working-day line is
    // shown.
    val facultativos = Switch(this).apply { text = "Descontar também os pontos facultativos"; p.addView(this) }
    val containerRes = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL; p.addView(this) }
    val resumo = Ref.ObjectRef<String>().apply { element = "" }
    calcularRef.element = DiasCalcularAction(txtIni, ini, fmt, txtFim, fim, containerRes, this, facultativos, resumo)
    val alternar = DiasAlternar(calcularRef)
    facultativos.setOnCheckedChangeListener { _, ativo -> alternar(ativo) }
    calcularRef.element()
    p.addView(botaoCompartilhar(containerRes, DiasCalcularResumo(resumo, txtIni, ini, fmt, txtFim, fim, containerRes, this, facultativos)))
}

/**
 * Refreshes both date labels, counts with calcularDias, and then rebuilds the result boxes and the
 * shared summary.
 */
fun telaDiasCalcular(
    txtIni: Ref.ObjectRef<TextView>, ini: Ref.ObjectRef<LocalDate>, fmt: DateTimeFormatter,
    txtFim: Ref.ObjectRef<TextView>, fim: Ref.ObjectRef<LocalDate>, containerRes: LinearLayout,
    activity: MainActivity, facultativos: Switch, resumo: Ref.ObjectRef<String>
) {
    txtIni.element.text = "Início: ${ini.element.format(fmt)}"
    txtFim.element.text = "Fim: ${fim.element.format(fmt)}"
    // The order of the dates is not checked: per DiasTest, 30/06/2025 to 01/03/2025 still shows
    // 121 calendar days.
    val r = calcularDias(ini.element, fim.element)
    // calcularDias returns both working-day counts, and the switch only chooses which one is
    // displayed.
    val uteis = if (facultativos.isChecked) "Dias úteis sem feriados nem pontos facultativos: ${r.uteisSemFacultativos}"
    else "Dias úteis sem feriados: ${r.uteisSemFeriados}"
    val linhas = listOf(
        "Dias corridos: ${r.dias}", "Semanas: ${r.semanas}", "Meses completos: ${r.meses}", "Anos completos: ${r.anos}",
        "Dias úteis (seg. a sex.): ${r.uteis}", uteis,
    )
    // Each holiday becomes a line such as "01/01/2025 — name", with " (ponto facultativo)"
    // appended for optional days.
    val feriados = r.feriados.map { f -> "${f.data.format(fmt)} — ${f.nome}" + if (f.facultativo) " (ponto facultativo)" else "" }
    containerRes.removeAllViews()
    containerRes.addView(activity.caixaResultado().apply { text = linhas.joinToString("\n") })
    // The holiday box is added only when the period contains at least one holiday.
    if (feriados.isNotEmpty()) containerRes.addView(activity.caixaResultado().apply { text = "Feriados no período:\n" + feriados.joinToString("\n") })
    // The header reuses the label texts set above, so it reads, for example, "Dias de Início:
    // 01/01/2025 a Fim: 31/12/2025". Each holiday line is prefixed with "- ".
    resumo.element = (listOf("Direitos Claros — Dias de ${txtIni.element.text} a ${txtFim.element.text}") + linhas +
        feriados.map { "- $it" }).joinToString("\n")
}
