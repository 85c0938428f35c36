/*
 * The Contracheque screen: checks a payslip's deductions, typed or read from a photo or PDF.
 */
package com.renvevia.direitosclaros

import android.widget.EditText
import android.widget.LinearLayout
import kotlin.jvm.internal.Ref

fun MainActivity.telaContracheque() {
    val p = abrirTela("Contracheque")
    val sal = campo(p, "Salário de referência (R$)")
    val desc = campo(p, "Texto do holerite (cole ou leia uma foto/PDF)", numero = false)
    val painelResultado = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
    val resumo = Ref.ObjectRef<String?>().apply { element = "" }
    val conferirRef = Ref.ObjectRef<() -> Unit>().apply { element = ContrachequeConferirVazio }
    val conferir = ContrachequeConferir(sal, desc, painelResultado, this, resumo)
    p.addView(botao("Conferir") { conferir() })
    p.addView(botao("Ler foto ou PDF do holerite") {
        lerFotoOuPdf(ContrachequeLimpeza(painelResultado, this, resumo),
            ContrachequeLeituraConcluida(desc, resumo, sal, conferirRef, this),
            ContrachequeErroLeitura(painelResultado, this, resumo))
    })
    conferirRef.element = conferir
    p.addView(painelResultado)
    p.addView(botaoCompartilhar(painelResultado, ContrachequeResumo(resumo, sal, desc, painelResultado, this)))
}

fun telaContrachequeConferir(sal: EditText, desc: EditText, painelResultado: LinearLayout, activity: MainActivity, resumo: Ref.ObjectRef<String?>) {
    painelResultado.removeAllViews()
    val texto = desc.text.toString()
    if (texto.isBlank()) {
        painelResultado.addView(activity.avisoAmbar("Cole o texto do holerite ou leia uma foto/PDF dele."))
        resumo.element = ""
        return
    }
    val r = analisarContracheque(texto, num(sal.text.toString()))
    val linhas = mutableListOf("Direitos Claros — Conferência do contracheque")
    for ((nome, valor) in r.cabecalho) {
        painelResultado.addView(activity.texto("$nome: $valor", 14f, activity.cCinza))
        linhas += "$nome: $valor"
    }
    for (d in r.descontos) {
        val linha = "${d.nome}: R$ ${brl(d.valor)}" + (d.status?.let { " — $it" } ?: "")
        painelResultado.addView(activity.caixaResultado().apply {
            text = linha
            if (d.status != null) setTextColor(activity.cVermelho)
        })
        linhas += linha
    }
    val total = "Total de descontos: R$ ${brl(r.total)}"
    painelResultado.addView(activity.texto(total, 16f, activity.cTinta, true))
    linhas += total
    for (a in r.alertas) {
        painelResultado.addView(activity.avisoAmbar(a))
        linhas += "Atenção: $a"
    }
    resumo.element = linhas.joinToString("\n")
}
