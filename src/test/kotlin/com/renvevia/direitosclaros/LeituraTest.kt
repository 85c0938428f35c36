/*
 * Feeds three files to the photo-or-PDF readers through the activity's own file request. A
 * rendered PNG must be read by OCR, a minimal PDF must have its embedded text extracted directly,
 * and a text file named as a PNG must end in an error. The ler helper answers the recorded
 * ACTION_GET_CONTENT request with the file's Uri, then polls, because the result arrives some time
 * after the click.
 */
package com.renvevia.direitosclaros

import android.app.Activity
import android.content.Intent
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.awt.Color
import java.awt.Font
import java.awt.image.BufferedImage
import java.io.File
import java.util.zip.Deflater
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class LeituraTest {
    /** Pede a leitura pelo botão da tela, devolve [arquivo] como escolhido e espera o fim da leitura. */
    private fun ler(a: MainActivity, botao: String, arquivo: File, pronto: () -> Boolean) {
        botao(a, botao).performClick()
        // Robolectric records the started activity instead of launching it, so the test plays the
        // file picker's part.
        val pedido = shadowOf(a).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pedido.intent.action)
        shadowOf(a).receiveResult(pedido.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(arquivo)))
        // Polls for up to two minutes, sleeping 100 ms and draining the main looper each turn so
        // work posted back from the reading reaches the views. On timeout it returns quietly and
        // the caller's assertion fails.
        val limite = System.currentTimeMillis() + 120_000
        while (!pronto() && System.currentTimeMillis() < limite) { Thread.sleep(100); esperar() }
    }

    @Test
    fun fotoDeUmaCartaELidaPeloTesseract() {
        val imagem = BufferedImage(1400, 300, BufferedImage.TYPE_INT_RGB)
        imagem.createGraphics().apply {
            color = Color.WHITE; fillRect(0, 0, 1400, 300)
            color = Color.BLACK; font = Font("DejaVu Sans", Font.PLAIN, 56)
            drawString("CARTA DE AVISO PREVIO", 60, 120)
            drawString("Empresa e funcionario", 60, 220)
            dispose()
        }
        val arquivo = File.createTempFile("carta", ".png").apply { deleteOnExit() }
        ImageIO.write(imagem, "png", arquivo)
        val a = abrir("Tradutor de cartas")
        val carta = campo(a, "Texto da carta")
        ler(a, "Ler foto ou PDF da carta", arquivo) { carta.text.isNotEmpty() }
        // Upper-casing tolerates case differences in recognition, and the drawn text has no
        // accents to match.
        assertTrue(carta.text.toString(), carta.text.toString().uppercase().contains("AVISO PREVIO"))
        assertTrue(textos(a).contains(traduzirCarta(carta.text.toString(), a.glossario).first))
    }

    @Test
    fun pdfComTextoEmbutidoELidoDireto() {
        val conteudo = "BT /F1 24 Tf 100 720 Td (Recebi o aviso de desconto no salario) Tj ET".toByteArray()
        val deflater = Deflater().apply { setInput(conteudo); finish() }
        // Deflates into a 512-byte buffer and keeps only the bytes written, which the short
        // content stream fits. The /Length entry below must equal that size.
        val comprimido = ByteArray(512).let { it.copyOf(deflater.deflate(it)) }
        val pdf = "%PDF-1.4\n1 0 obj << /Length ${comprimido.size} /Filter /FlateDecode >>\nstream\n".toByteArray() +
            comprimido + "\nendstream\nendobj\n%%EOF\n".toByteArray()
        val arquivo = File.createTempFile("carta", ".pdf").apply { writeBytes(pdf); deleteOnExit() }
        val a = abrir("Tradutor de cartas")
        val carta = campo(a, "Texto da carta")
        ler(a, "Ler foto ou PDF da carta", arquivo) { carta.text.isNotEmpty() }
        assertTrue(extrairTextoPdf(pdf).isNotBlank())
        // The field is expected to hold the extracted text, trimmed.
        assertEquals(extrairTextoPdf(pdf).trim(), carta.text.toString())
    }

    @Test
    fun arquivoQueNaoEImagemMostraOErroNoContracheque() {
        val arquivo = File.createTempFile("holerite", ".png").apply { writeText("isto não é uma imagem"); deleteOnExit() }
        val a = abrir("Contracheque")
        ler(a, "Ler foto ou PDF do holerite", arquivo) { textos(a).contains("Não consegui abrir essa imagem.") }
        assertTrue(textos(a).contains("Não consegui abrir essa imagem."))
        // The reading-in-progress note must be gone once the error is shown.
        assertTrue(!textos(a).contains("Lendo nova foto/PDF"))
    }
}
