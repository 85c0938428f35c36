/*
 * Picks start and end dates through the real date dialogs and compares the Dias screen with
 * calcularDias for the same pair. It covers the counts, the holiday names, the optional-holiday
 * switch and dates given in reverse order.
 */
package com.renvevia.direitosclaros

import android.widget.Switch
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class DiasTest {
    @Test
    fun datasEscolhidasMostramContagensEFeriados() {
        val a = abrir("Dias")
        val ini = LocalDate.of(2025, 1, 1); val fim = LocalDate.of(2025, 12, 31)
        escolherData(a, "Escolher a data inicial", ini)
        escolherData(a, "Escolher a data final", fim)
        val r = calcularDias(ini, fim)
        val tela = textos(a)
        for (linha in listOf("Início: 01/01/2025", "Fim: 31/12/2025", "Dias corridos: ${r.dias}", "Semanas: ${r.semanas}",
                "Meses completos: ${r.meses}", "Dias úteis (seg. a sex.): ${r.uteis}", "Dias úteis sem feriados: ${r.uteisSemFeriados}"))
            assertTrue(tela, tela.contains(linha))
        assertTrue(r.feriados.isNotEmpty())
        for (f in r.feriados) assertTrue(tela.contains(f.nome))
        // Turning the only switch on adds the count that also skips pontos facultativos.
        vistas(a).filterIsInstance<Switch>().single().isChecked = true
        assertTrue(textos(a).contains("Dias úteis sem feriados nem pontos facultativos: ${r.uteisSemFacultativos}"))
    }

    @Test
    fun dataFinalAntesDaInicialSegueALogica() {
        val a = abrir("Dias")
        val ini = LocalDate.of(2025, 6, 30); val fim = LocalDate.of(2025, 3, 1)
        escolherData(a, "Escolher a data inicial", ini)
        escolherData(a, "Escolher a data final", fim)
        val r = calcularDias(ini, fim)
        // From 1 March to 30 June 2025 is 30 + 30 + 31 + 30 = 121 days, and the reversed order
        // must give the same positive figure. The "\nSemanas" part also requires the weeks line to
        // follow directly.
        assertTrue(textos(a).contains("Dias corridos: 121\nSemanas: ${r.semanas}"))
    }
}
