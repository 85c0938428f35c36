/*
 * Turns a photo or a PDF into plain text on the device. lerImagem makes a fresh Tesseract engine,
 * reads the picture as it is and in a gray high-contrast version, then tries the three other
 * quarter turns when the best score from notaLeitura stays below 8. carregarImagem decodes a
 * gallery image at limited resolution and turns it upright from EXIF before it is read. lerPdf
 * takes the embedded text when it scores well enough; otherwise it renders up to five pages and
 * runs lerImagem on each. Every engine is recycled after its read, and the PDF pass deletes its
 * temporary file when done.
 */
package com.renvevia.direitosclaros

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.pdf.PdfRenderer
import android.media.ExifInterface
import android.net.Uri
import android.os.ParcelFileDescriptor
import com.googlecode.tesseract.android.TessBaseAPI
import java.io.File

/**
 * Leitura de contracheque por imagem, 100% no aparelho, com o Tesseract em
 * português ("por") e segmentação automática de página (PSM 3).
 */
object Ocr {

    @Volatile
    private var pronto = false

    /**
     * Copies the Portuguese model from assets into filesDir/tesseract/tessdata once, and again if
     * the file is missing or under 100,000 bytes. It returns the tesseract folder, not tessdata,
     * because init expects the parent of tessdata.
     */
    private fun prepararDados(ctx: Context): String {
        val base = File(ctx.filesDir, "tesseract")
        val dir = File(base, "tessdata").apply { mkdirs() }
        val dest = File(dir, "por.traineddata")
        // Recopia se faltar ou parecer corrompido (muito pequeno).
        if (!dest.exists() || dest.length() < 100_000) {
            ctx.assets.open("tessdata/por.traineddata").use { input ->
                dest.outputStream().use { output -> input.copyTo(output) }
            }
        }
        pronto = true
        return base.absolutePath
    }

    /**
     * Builds one engine per call. The callback clamps Tesseract's percent to 0..100 before passing
     * it on.
     */
    private fun novaApi(ctx: Context, progresso: (Int) -> Unit): TessBaseAPI =
        TessBaseAPI { progresso(it.percent.coerceIn(0, 100)) }.apply {
            // If init fails, the native engine is recycled before the exception, so nothing is
            // left allocated.
            if (!init(prepararDados(ctx), "por", TessBaseAPI.OEM_LSTM_ONLY)) {
                recycle(); throw IllegalStateException("Não consegui preparar o leitor de foto.")
            }
            // Segmentação automática da página inteira.
            pageSegMode = TessBaseAPI.PageSegMode.PSM_AUTO
        }

    /**
     * The same engine reads several bitmaps in a row, so clear drops the previous image and
     * results before the new one is set. A null result becomes an empty string.
     */
    private fun lerBitmap(api: TessBaseAPI, bmp: Bitmap): String {
        api.clear()
        api.setImage(bmp)
        return api.utF8Text ?: ""
    }

    /**
     * Angle 0 returns the same bitmap without copying. Other angles create a rotated copy, with
     * width and height swapped for 90 and 270.
     */
    private fun girar(bmp: Bitmap, graus: Float): Bitmap =
        if (graus == 0f) bmp
        else Bitmap.createBitmap(bmp, 0, 0, bmp.width, bmp.height,
            Matrix().apply { postRotate(graus) }, true)

    private fun reduzir(bmp: Bitmap, maxDim: Int): Bitmap {
        val maior = maxOf(bmp.width, bmp.height)
        if (maior <= maxDim) return bmp
        // Keeps the aspect ratio. For example, 4000x3000 with maxDim 2600 gives s = 0.65 and a
        // 2600x1950 result; coerceAtLeast(1) stops a very thin side from becoming 0.
        val s = maxDim.toFloat() / maior
        return Bitmap.createScaledBitmap(
            bmp,
            (bmp.width * s).toInt().coerceAtLeast(1),
            (bmp.height * s).toInt().coerceAtLeast(1),
            true
        )
    }

    /** Tira a cor e aumenta o contraste, sem binarizar. */
    private fun preparada(bmp: Bitmap): Bitmap {
        // The output always uses ARGB_8888, whatever the source config.
        val saida = Bitmap.createBitmap(bmp.width, bmp.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(saida)
        val matriz = ColorMatrix().apply {
            setSaturation(0f)
            // After graying, each channel becomes v*1.6 − 70, clamped to 0..255. So 50 → 10, 100 →
            // 90, and anything above about 204 turns pure white, which darkens ink and lightens
            // paper. Alpha is left unchanged.
            postConcat(ColorMatrix(floatArrayOf(
                1.6f, 0f, 0f, 0f, -70f,
                0f, 1.6f, 0f, 0f, -70f,
                0f, 0f, 1.6f, 0f, -70f,
                0f, 0f, 0f, 1f, 0f
            )))
        }
        canvas.drawBitmap(bmp, 0f, 0f, Paint().apply {
            colorFilter = ColorMatrixColorFilter(matriz)
        })
        return saida
    }

    fun lerImagem(
        ctx: Context,
        original: Bitmap,
        progresso: (Int, String) -> Unit
    ): String {
        // Engine progress 0..100 is mapped to 10..80 overall, so pct 50 reports 45; the later
        // steps use 82..100.
        val api = novaApi(ctx) { pct -> progresso(10 + pct * 70 / 100, "Lendo a foto aqui no aparelho…") }
        try {
            // Every read in this method, including the prepared copy and the final rotated read,
            // starts from this copy of at most 2600 px.
            val trabalho = reduzir(original, 2600)
            progresso(8, "Lendo a foto aqui no aparelho…")
            var melhor = lerBitmap(api, trabalho)
            var nota = notaLeitura(melhor)

            // The contrast copy replaces the plain read only when its score is strictly higher.
            val comparacao = lerBitmap(api, preparada(trabalho))
            if (notaLeitura(comparacao) > nota) {
                melhor = comparacao
                nota = notaLeitura(comparacao)
            }

            // Se a posição natural ficou fraca, testa as 3 orientações num raster menor.
            if (nota < 8) {
                // The orientation probes run on a copy of at most 1400 px to save time. A text
                // found here can still become the result even if the full-size re-read below
                // scores lower.
                val rastreio = reduzir(trabalho, 1400)
                var melhorAngulo = 0f
                // Progress for the probes is 82, 86 and 90. Each angle must beat the best score so
                // far, so on a tie the earlier candidate stays.
                listOf(90f, 180f, 270f).forEachIndexed { i, angulo ->
                    progresso(82 + i * 4, "Foto parece girada — tentando outra posição…")
                    val texto = lerBitmap(api, girar(rastreio, angulo))
                    val notaTexto = notaLeitura(texto)
                    if (notaTexto > nota) {
                        melhor = texto
                        nota = notaTexto
                        melhorAngulo = angulo
                    }
                }
                if (melhorAngulo != 0f) {
                    progresso(94, "Achou a posição — lendo de novo…")
                    // Re-reads at the full working resolution at the chosen angle, and keeps that
                    // text only if it scores at least as high as the probe.
                    val emFoco = lerBitmap(api, girar(trabalho, melhorAngulo))
                    if (notaLeitura(emFoco) >= nota) melhor = emFoco
                }
            }
            progresso(100, "Leitura pronta.")
            return melhor.trim()
        } finally {
            // Runs even when a read throws, so the native engine is freed on every path.
            api.recycle()
        }
    }

    /** Carrega imagem da galeria reduzindo a resolução (proteção de memória) e girando conforme EXIF. */
    fun carregarImagem(ctx: Context, uri: Uri): Bitmap {
        // Orientação EXIF; falhas na leitura são ignoradas.
        var rotacao = 0f
        // Any failure while reading EXIF is swallowed and the rotation stays 0. Orientation values
        // other than the three rotations also leave it at 0.
        runCatching {
            ctx.contentResolver.openInputStream(uri)?.use { input ->
                when (ExifInterface(input)
                    .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                    ExifInterface.ORIENTATION_ROTATE_90 -> rotacao = 90f
                    ExifInterface.ORIENTATION_ROTATE_180 -> rotacao = 180f
                    ExifInterface.ORIENTATION_ROTATE_270 -> rotacao = 270f
                }
            }
        }
        // Primeiro mede, depois decodifica com inSampleSize para limitar o tamanho.
        val opts = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        // Decodes only the bounds. If they can't be read, maior does not exceed 3200 and amostra
        // stays 1.
        ctx.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, opts) }
        var amostra = 1
        val maior = maxOf(opts.outWidth, opts.outHeight)
        // Doubles the sample size until the longest side is at most 3200. For example, 10000 px
        // goes 10000 → 5000 → 2500, so amostra is 4.
        while (maior / amostra > 3200) amostra *= 2
        val decodOpts = BitmapFactory.Options().apply { inSampleSize = amostra }
        // The stream is opened a third time, since each decode above consumes its own stream.
        val bmp = ctx.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, decodOpts) }
            ?: throw IllegalStateException("Não consegui abrir essa imagem.")
        return girar(bmp, rotacao)
    }

    /**
     * Lê um PDF: tenta o texto embutido; se não houver texto suficiente (PDF
     * escaneado), cai para o OCR da imagem renderizando as páginas.
     */
    fun lerPdf(ctx: Context, uri: Uri, progresso: (Int, String) -> Unit): String {
        // The whole file is kept in memory: the text extraction uses it, and so does the temp file
        // PdfRenderer needs.
        val bytes = ctx.contentResolver.openInputStream(uri)?.use { it.readBytes() }
            ?: throw IllegalStateException("Não consegui abrir esse PDF.")
        progresso(5, "Abrindo o PDF aqui no aparelho…")

        val texto = extrairTextoPdf(bytes)
        // Uses the same score threshold of 8 that lerImagem uses to decide a reading is weak.
        if (notaLeitura(texto) >= 8) {     // PDF com texto embutido: lê direto
            progresso(100, "PDF lido.")
            return texto.trim()
        }

        // Escaneado: renderiza cada página em alta resolução e faz OCR nela.
        val tmp = File(ctx.cacheDir, "leitura-temp.pdf")
        // The file name is fixed, so each call overwrites the previous temp file in the cache.
        tmp.writeBytes(bytes)
        val pfd = ParcelFileDescriptor.open(tmp, ParcelFileDescriptor.MODE_READ_ONLY)
        val renderer = try { PdfRenderer(pfd) } catch (e: Throwable) { pfd.close(); tmp.delete(); throw e }
        try {
            val total = minOf(renderer.pageCount, 5) // no máximo 5 páginas
            val partes = mutableListOf<String>()
            for (i in 0 until total) {
                // Page start progress is 10 + i*80/total; with 3 pages, page 2 starts at 36.
                progresso(10 + i * 80 / maxOf(1, total), "Esse PDF é foto escaneada — lendo a página ${i + 1} de $total…")
                val page = renderer.openPage(i)
                // Scales so the page is about 2200 px wide. A 612x792 page gives a factor of about
                // 3.59 and a 2200x2847 bitmap.
                val escala = 2200f / maxOf(page.width, 1) // renderiza com ~2200 px de largura
                val bmp = Bitmap.createBitmap(
                    (page.width * escala).toInt().coerceAtLeast(1),
                    (page.height * escala).toInt().coerceAtLeast(1),
                    Bitmap.Config.ARGB_8888
                )
                // A new ARGB_8888 bitmap is transparent. Painting it white first means areas the
                // page leaves undrawn read as paper.
                bmp.eraseColor(Color.WHITE)
                page.render(bmp, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                // The page is closed before OCR, because PdfRenderer allows only one open page at
                // a time.
                page.close()
                // Each page gets its own engine through lerImagem. Its 0..100 progress is spread
                // over this page's slice: with 3 pages, i = 1 and pct 50 report 10 + (80+40)/3 =
                // 50.
                partes += lerImagem(ctx, bmp) { pct, msg ->
                    progresso(10 + (i * 80 + pct * 80 / 100) / maxOf(1, total), msg)
                }
                bmp.recycle()
            }
            // This note is appended to the OCR text, so it also counts in the score comparison
            // below.
            if (renderer.pageCount > 5) partes += "(O PDF tem ${renderer.pageCount} páginas; li as 5 primeiras.)"
            val viaImagem = partes.joinToString("\n").trim()
            // Fica com a leitura de nota maior; no empate, a do OCR.
            return if (notaLeitura(viaImagem) >= notaLeitura(texto)) viaImagem else texto.trim()
        } finally {
            // The renderer is closed before its descriptor, and the temp copy is deleted last,
            // even when OCR throws.
            renderer.close(); pfd.close(); tmp.delete()
        }
    }
}
