/*
 * Checks that pressing Conferir with a reference salary but no payslip text shows the prompt to
 * paste the text or read a photo or PDF.
 */
package com.renvevia.direitosclaros

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ContrachequeTest {
    @Test
    fun textoVazioMostraOAviso() {
        val a = abrir("Contracheque")
        campo(a, "Salário de referência (R$)").setText("3000")
        botao(a, "Conferir").performClick()
        assertTrue(textos(a).contains("Cole o texto do holerite ou leia uma foto/PDF dele."))
    }
}
