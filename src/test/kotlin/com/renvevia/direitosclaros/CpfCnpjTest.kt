/*
 * Exercises the CPF-or-CNPJ screen: a monthly revenue must list the four paths from
 * compararCpfCnpj, and the occupation field controls the single MEI switch. Picking a suggestion
 * turns the switch on and adds a CNAE line. A regulated or unknown occupation turns it off and
 * shows a warning.
 */
package com.renvevia.direitosclaros

import android.widget.LinearLayout
import android.widget.Switch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CpfCnpjTest {
    /**
     * Recomputes the expected paths with the same revenue and MEI state, then requires each
     * LinhaCaminho text to appear in the visible screen text.
     */
    private fun caminhos(a: MainActivity, fat: Double, mei: Boolean) {
        val tela = textos(a)
        val lista = compararCpfCnpj(fat, mei, 0)
        assertEquals(4, lista.size)
        for (c in lista) assertTrue(tela, tela.contains(LinhaCaminho(c)))
    }

    @Test
    fun faturamentoListaOsQuatroCaminhosEAOcupacaoEscolhidaLigaOMei() {
        val a = abrir("CPF ou CNPJ")
        val fat = campo(a, "Quanto você fatura por mês (R$)")
        fat.setText("4500")
        caminhos(a, 4500.0, false)
        val prof = campo(a, "Sua ocupação")
        prof.setText("cabel")
        // Suggestions for the typed prefix are expected as clickable rows.
        val linhas = vistas(a).filterIsInstance<LinearLayout>().filter { it.isClickable }
        assertTrue(linhas.isNotEmpty())
        linhas.first().performClick()
        val mei = vistas(a).filterIsInstance<Switch>().single()
        assertTrue(mei.isChecked)
        assertTrue(textos(a).contains("Ocupação: ${prof.text} (CNAE "))
        caminhos(a, 4500.0, true)
        // An emptied revenue field is expected to count as 0.0.
        fat.setText("")
        caminhos(a, 0.0, true)
    }

    @Test
    fun profissaoRegulamentadaOuDesconhecidaDesligaOMei() {
        val a = abrir("CPF ou CNPJ")
        val prof = campo(a, "Sua ocupação")
        val mei = vistas(a).filterIsInstance<Switch>().single()
        for ((texto, aviso) in listOf("medico" to "Profissão regulamentada", "xyzwkq" to "Não achei")) {
            mei.isChecked = true
            prof.setText(texto)
            assertFalse(mei.isChecked)
            assertTrue(textos(a).contains(aviso))
        }
    }
}
