/*
 * The Contas screen: quick pay sums from salary, overtime, night hours, years and days worked.
 */
package com.renvevia.direitosclaros

import android.widget.EditText
import android.widget.LinearLayout
import kotlin.jvm.internal.Ref

fun MainActivity.telaContas() {
    val p = abrirTela("Contas")
    val resumo = Ref.ObjectRef<String?>().apply { element = "" }
    val sal = campo(p, "Salário (R$)")
    val he = campo(p, "Horas extras no mês")
    val not = campo(p, "Horas noturnas no mês")
    val anos = campo(p, "Anos trabalhados na empresa")
    val dias = campo(p, "Dias trabalhados no mês")
    val painel = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL; p.addView(this) }
    val recalcular = ContasCalculo(sal, he, not, anos, dias, painel, this, resumo)
    for (c in listOf(sal, he, not, anos, dias)) c.addTextChangedListener(aoMudarTexto(recalcular))
    recalcular()
    p.addView(botaoCompartilhar(painel, ContasResumo(resumo, sal, he, not, anos, dias, painel, this)))
}

fun telaContasCalcular(
    sal: EditText, he: EditText, not: EditText, anos: EditText, dias: EditText,
    painel: LinearLayout, activity: MainActivity, resumo: Ref.ObjectRef<String?>
) {
    val salario = kotlin.math.max(0.0, num(sal.text.toString()))
    val hora = salario / 220.0
    val extras = hora * 1.5 * kotlin.math.max(0.0, num(he.text.toString()))
    val noturno = hora * 0.2 * kotlin.math.max(0.0, num(not.text.toString()))
    val bruto = salario + extras + noturno
    val inss = inssProgressivo(bruto)
    val ir = irMensal(bruto - inss)
    val diasAviso = kotlin.math.min(30 + kotlin.math.max(0, num(anos.text.toString()).toInt()) * 3, 90)
    val saldo = salario / 30.0 * kotlin.math.min(30.0, kotlin.math.max(0.0, num(dias.text.toString())))
    val linhas = listOf(
        "Valor da hora (salário ÷ 220): R$ ${brl(hora)}",
        "Horas extras (+50%): R$ ${brl(extras)}",
        "Adicional noturno (+20%): R$ ${brl(noturno)}",
        "Bruto do mês: R$ ${brl(bruto)}",
        "INSS: R$ ${brl(inss)}",
        "Imposto de Renda: R$ ${brl(ir)}",
        "Líquido estimado: R$ ${brl(bruto - inss - ir)}",
        "FGTS do mês (8%, pago pela empresa): R$ ${brl(bruto * 0.08)}",
        "Aviso prévio: $diasAviso dias, R$ ${brl(salario / 30.0 * diasAviso)} se indenizado",
        "Saldo de salário pelos dias: R$ ${brl(saldo)}",
    )
    painel.removeAllViews()
    for (l in linhas) painel.addView(activity.caixaResultado().apply { text = l })
    resumo.element = (listOf("Direitos Claros — Contas") + linhas).joinToString("\n")
}
