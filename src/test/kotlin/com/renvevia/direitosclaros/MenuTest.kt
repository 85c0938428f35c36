/*
 * Walks every menu entry: the six fixed screens plus each tool title. Each must open with its own
 * title, and back must return to the menu. A final back from the menu finishes the activity.
 */
package com.renvevia.direitosclaros

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MenuTest {
    @Test
    fun cadaEntradaAbreSuaTelaEVoltarTrazOMenu() {
        val a = iniciar()
        val telas = listOf("Rescisão", "CPF ou CNPJ", "Contracheque", "Tradutor de cartas", "Dias", "Contas") +
            a.ferramentas.map { it.getString("titulo") }
        // Twenty-two entries means sixteen tools beyond the six fixed screens.
        assertEquals(22, telas.size)
        for (t in telas) {
            botao(a, t).performClick()
            assertEquals(t, a.title)
            a.onBackPressed()
            assertEquals("Direitos Claros", a.title)
        }
        a.onBackPressed()
        assertTrue(a.isFinishing)
    }
}
