/*
 * Pastes a dismissal letter, presses Traduzir and compares the screen with the text and term list
 * from traduzirCarta. It then checks that a blank letter gives the paste prompt and hides both
 * result cards.
 */
package com.renvevia.direitosclaros

import android.view.View
import android.widget.LinearLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TradutorTest {
    /**
     * Finds the one layout with three children whose last two are layouts, and takes those two as
     * the glossary card and the caution card.
     */
    private fun cartoes(a: MainActivity): List<LinearLayout> {
        val saida = vistas(a).filterIsInstance<LinearLayout>()
            .single { it.childCount == 3 && it.getChildAt(1) is LinearLayout && it.getChildAt(2) is LinearLayout }
        return listOf(saida.getChildAt(1) as LinearLayout, saida.getChildAt(2) as LinearLayout)
    }

    @Test
    fun cartaColadaVoltaTraduzidaComSeusTermosECartaVaziaDaMensagem() {
        val a = abrir("Tradutor de cartas")
        val carta = "Comunicamos a dispensa sem justa causa. O aviso prévio será indenizado e a homologação ocorrerá no sindicato."
        campo(a, "Texto da carta").setText(carta)
        botao(a, "Traduzir").performClick()
        val (traduzido, termos) = traduzirCarta(carta, a.glossario)
        val (glossario, cautela) = cartoes(a)
        val tela = textos(a)
        assertTrue(tela, tela.contains(traduzido))
        for ((termo, sentido) in termos) assertTrue(tela.contains("$termo: $sentido"))
        // The glossary card is shown only when some term was found; the caution card is shown
        // either way.
        assertEquals(if (termos.isEmpty()) View.GONE else View.VISIBLE, glossario.visibility)
        assertEquals(View.VISIBLE, cautela.visibility)

        // Reuses the cards found above, so the same views must be hidden in place.
        campo(a, "Texto da carta").setText(" ")
        botao(a, "Traduzir").performClick()
        assertTrue(textos(a).contains("Cole o texto da carta ou leia uma foto/PDF dela."))
        assertEquals(View.GONE, glossario.visibility)
        assertEquals(View.GONE, cautela.visibility)
    }
}
