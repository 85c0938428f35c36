/*
 * Fills the Rescisão screen and checks, for each dismissal type in the spinner, every item and the
 * total from calcularRescisao. A second test flips the two switches and then empties the salary;
 * the total must follow, with the empty field counting as 0.0.
 */
package com.renvevia.direitosclaros

import android.widget.Spinner
import android.widget.Switch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RescisaoTest {
    @Test
    fun cadaTipoMostraOsValoresDoCalculo() {
        val a = abrir("Rescisão")
        // The salary is typed in Brazilian format and must be read as 3000.0.
        campo(a, "Salário (R$)").setText("3.000,00")
        campo(a, "Meses trabalhados").setText("26")
        campo(a, "Dias trabalhados no último mês").setText("12")
        val spinner = vistas(a).filterIsInstance<Spinner>().single()
        // Relies on the spinner listing the types in this order.
        for ((i, tipo) in listOf("sem_justa", "pedido", "acordo", "justa", "indireta").withIndex()) {
            spinner.setSelection(i)
            esperar()
            // The two flags match the switches as they start, férias off and aviso on; the second
            // test sets them the other way round.
            val r = calcularRescisao(3000.0, 26, 12, tipo, false, true)
            val tela = textos(a)
            // Name and value are separate views, so textos joins them with a newline.
            for (item in r.itens) assertTrue(tela, tela.contains("${item.nome}\nR$ ${brl(item.valor)}"))
            assertTrue(tela, tela.contains("Total estimado: R$ ${brl(r.total)}"))
            assertEquals(tipo == "indireta", tela.contains("Na rescisão indireta"))
        }
    }

    @Test
    fun chavesRecalculamESalarioVazioNaoQuebra() {
        val a = abrir("Rescisão")
        campo(a, "Salário (R$)").setText("2000")
        campo(a, "Meses trabalhados").setText("30")
        val (ferias, aviso) = vistas(a).filterIsInstance<Switch>()
        ferias.isChecked = true
        aviso.isChecked = false
        assertTrue(textos(a).contains("Total estimado: R$ ${brl(calcularRescisao(2000.0, 30, 0, "sem_justa", true, false).total)}"))
        campo(a, "Salário (R$)").setText("")
        assertTrue(textos(a).contains("Total estimado: R$ ${brl(calcularRescisao(0.0, 30, 0, "sem_justa", true, false).total)}"))
    }
}
