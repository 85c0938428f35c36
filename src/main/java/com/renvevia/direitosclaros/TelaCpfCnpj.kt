/*
 * The CPF ou CNPJ screen: the monthly cost of each way to work, with the MEI occupation search.
 */
package com.renvevia.direitosclaros

import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Switch
import kotlin.jvm.internal.Ref

/**
 * Builds the screen around shared Ref boxes: the latest revenue, the computed paths, the MEI flag,
 * the chosen occupation and CNAE code, and the share summary. Every listener object created below
 * receives these same boxes, so a change made by one is seen by all the others.
 */
fun MainActivity.telaCpfCnpj() {
    val p = abrirTela("CPF ou CNPJ")
    val fatAtual = Ref.DoubleRef()
    val caminhosAtuais = Ref.ObjectRef<List<Caminho>>().apply { element = emptyList() }
    val mei = Ref.BooleanRef()
    val resumo = Ref.ObjectRef<String>().apply { element = "" }
    val profissaoEscolhida = Ref.ObjectRef<String>().apply { element = "" }
    val cnaeEscolhido = Ref.ObjectRef<String>().apply { element = "" }
    // calcularRef starts as a placeholder so the MEI toggle's action can capture the ref before
    // the real calculation exists. The real calculation is stored in it just before the first
    // call.
    val calcularRef = Ref.ObjectRef<() -> Unit>().apply { element = CalcularVazio }
    val fat = campo(p, "Quanto você fatura por mês (R$)")
    val prof = campo(p, "Sua ocupação", numero = false)
    val sugestoes = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL; p.addView(this) }
    val meiSwitch = Switch(this).apply { text = "Ocupação permitida no MEI"; p.addView(this) }
    val resultado = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL; p.addView(this) }
    fat.addTextChangedListener(aoMudarTexto(CpfCnpjCalculoAoDigitar(fatAtual, fat, caminhosAtuais, mei, resultado, this, resumo, profissaoEscolhida, cnaeEscolhido)))
    prof.addTextChangedListener(CpfCnpjTextWatcher(Ref.BooleanRef(), sugestoes, profissaoEscolhida, cnaeEscolhido, this, mei, meiSwitch, fatAtual, fat, caminhosAtuais, resultado, resumo, prof))
    val alternar = CpfCnpjAlternarMei(mei, calcularRef)
    meiSwitch.setOnCheckedChangeListener { _, marcado -> alternar(marcado) }
    calcularRef.element = CpfCnpjCalculo(fatAtual, fat, caminhosAtuais, mei, resultado, this, resumo, profissaoEscolhida, cnaeEscolhido)
    // Runs once at opening, so the paths for an empty revenue field already show and sharing works
    // before anything is typed.
    calcularRef.element()
    p.addView(botaoCompartilhar(resultado, CalcularCpfCnpjResumo(resumo, fatAtual, fat, caminhosAtuais, mei, resultado, this, profissaoEscolhida, cnaeEscolhido)))
}

/**
 * Reads the revenue from the field rather than from the cached fatAtual, and writes both the
 * revenue and the paths back into the shared boxes. It then rebuilds the result views and the
 * summary from the same lines.
 */
fun telaCpfCnpjCalcular(
    fatAtual: Ref.DoubleRef, fat: EditText, caminhosAtuais: Ref.ObjectRef<List<Caminho>>, mei: Ref.BooleanRef,
    resultado: LinearLayout, activity: MainActivity, resumo: Ref.ObjectRef<String>,
    profissaoEscolhida: Ref.ObjectRef<String>, cnaeEscolhido: Ref.ObjectRef<String>
) {
    // An empty field gives 0.0, as CpfCnpjTest checks after clearing it.
    fatAtual.element = num(fat.text.toString())
    caminhosAtuais.element = compararCpfCnpj(fatAtual.element, mei.element, 0)
    resultado.removeAllViews()
    val linhas = mutableListOf("Direitos Claros — CPF ou CNPJ: faturamento de R$ ${brl(fatAtual.element)}/mês")
    // A blank occupation adds no header, so the summary then has the revenue line followed
    // directly by the path lines.
    if (profissaoEscolhida.element.isNotBlank()) {
        val ocupacao = "Ocupação: ${profissaoEscolhida.element} (CNAE ${cnaeEscolhido.element})"
        resultado.addView(activity.texto(ocupacao, 14f, activity.cVerde, true))
        linhas += ocupacao
    }
    for (c in caminhosAtuais.element) {
        val linha = LinhaCaminho(c).toString()
        // The box shows a path's note on a second line only when the note is not empty. The
        // summary line keeps only the path text, without the note.
        resultado.addView(activity.caixaResultado().apply { text = if (c.nota.isEmpty()) linha else "$linha\n${c.nota}" })
        linhas += linha
    }
    // This string is what the share button sends, and CompartilharTest checks that it starts with
    // "Direitos Claros — ".
    resumo.element = linhas.joinToString("\n")
}

/**
 * The flag is written before the switch, so anything that reacts to the switch changing reads the
 * new value from mei.
 */
fun telaCpfCnpjMarcarMei(mei: Ref.BooleanRef, meiSwitch: Switch, marcado: Boolean) {
    mei.element = marcado
    meiSwitch.isChecked = marcado
}
