/*
 * Opens each of seven screens, presses its share button and checks the chooser intent that
 * Robolectric records instead of launching. The chooser must wrap an ACTION_SEND that carries the
 * summary text and an image Uri under MainActivity.AUTORIDADE, and that image must decode to a
 * bitmap larger than one pixel each way.
 */
package com.renvevia.direitosclaros

import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CompartilharTest {
    @Test
    fun cadaTelaEnviaOResumoAtualEUmaImagemServidaPeloProvedor() {
        val telas = listOf("Rescisão", "CPF ou CNPJ", "Contracheque", "Tradutor de cartas", "Dias", "Contas", "Saldo de salário")
        for (tela in telas) {
            val a = abrir(tela)
            // Only Contas is given a salary. With 2200 and no other fields filled, the gross line
            // below shows just the salary.
            if (tela == "Contas") campo(a, "Salário (R$)").setText("2200")
            botao(a, "Compartilhar resultado").performClick()
            val escolha = shadowOf(a).nextStartedActivity
            assertEquals(Intent.ACTION_CHOOSER, escolha.action)
            val envio = escolha.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
            assertEquals(Intent.ACTION_SEND, envio.action)
            // Without this grant the receiving app could not open the image Uri.
            assertTrue(envio.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
            val texto = envio.getStringExtra(Intent.EXTRA_TEXT)!!
            // The Contracheque summary is expected to be empty because nothing was pasted there.
            // Every other screen's text starts with the app-name prefix.
            if (tela == "Contracheque") assertEquals("", texto) else assertTrue(tela, texto.startsWith("Direitos Claros — "))
            if (tela == "Contas") assertTrue(texto.contains("Bruto do mês: R$ 2.200,00"))
            val imagem = envio.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
            assertEquals(MainActivity.AUTORIDADE, imagem.authority)
            assertEquals("image/png", a.contentResolver.getType(imagem))
            val bmp = a.contentResolver.openInputStream(imagem)!!.use { BitmapFactory.decodeStream(it) }
            assertTrue(tela, bmp.width > 1 && bmp.height > 1)
        }
    }
}
