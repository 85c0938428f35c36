/*
 * Types values into the Contas screen and checks that each derived line appears and updates as
 * soon as a field changes, with no button press.
 */
package com.renvevia.direitosclaros

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ContasTest {
    @Test
    fun somasSeguemOsCamposEMudamComEles() {
        val a = abrir("Contas")
        assertTrue(textos(a).contains("Bruto do mês: R$ 0,00"))
        campo(a, "Salário (R$)").setText("2200")
        campo(a, "Horas extras no mês").setText("10")
        campo(a, "Horas noturnas no mês").setText("5")
        campo(a, "Anos trabalhados na empresa").setText("4")
        campo(a, "Dias trabalhados no mês").setText("15")
        // Hour value is 2200 ÷ 220 = 10. Overtime is 10 h × 10 × 1.5 = 150 and night pay is 5 h ×
        // 10 × 0.2 = 10, so gross is 2360. The 15-day salary balance is 1100, half the salary.
        val bruto = 2200.0 + 150.0 + 10.0
        val inss = inssProgressivo(bruto)
        for (linha in listOf("Valor da hora (salário ÷ 220): R$ 10,00", "Horas extras (+50%): R$ 150,00",
                "Adicional noturno (+20%): R$ 10,00", "Bruto do mês: R$ ${brl(bruto)}", "INSS: R$ ${brl(inss)}",
                "Imposto de Renda: R$ ${brl(irMensal(bruto - inss))}", "Aviso prévio: 42 dias",
                "Saldo de salário pelos dias: R$ 1.100,00"))
            assertTrue(textos(a), textos(a).contains(linha))
        campo(a, "Horas extras no mês").setText("20")
        assertTrue(textos(a).contains("Horas extras (+50%): R$ 300,00"))
        // Four years gave 42 days, which is 30 + 3 × 4. On that pattern 25 years would give 105,
        // so the expected 90 implies a ceiling.
        campo(a, "Anos trabalhados na empresa").setText("25")
        assertTrue(textos(a).contains("Aviso prévio: 90 dias"))
    }
}
