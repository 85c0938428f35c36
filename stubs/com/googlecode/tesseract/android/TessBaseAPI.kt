/*
 * Stand-in for tess-two's TessBaseAPI (the Android Tesseract binding, which no registry serves for
 * this build), with only the members Ocr.kt calls. The recognition itself is handed on to Debian's
 * `tesseract` program, run with the language and data folder given to init.
 */
package com.googlecode.tesseract.android

import android.graphics.Bitmap
import java.io.File

class TessBaseAPI(private val notificador: ProgressNotifier) {

    fun interface ProgressNotifier {
        fun onProgressValues(progressValues: ProgressValues)
    }

    class ProgressValues(val percent: Int)

    object PageSegMode {
        const val PSM_AUTO = 3
    }

    var pageSegMode: Int = PageSegMode.PSM_AUTO

    private var dados: String? = null
    private var idioma = ""
    private var modo = OEM_LSTM_ONLY
    private var imagem: File? = null

    /** [datapath] is the folder that holds tessdata/; true when the language's model is there. */
    fun init(datapath: String, language: String, ocrEngineMode: Int): Boolean {
        val tessdata = File(datapath, "tessdata")
        if (!File(tessdata, "$language.traineddata").isFile) return false
        dados = tessdata.absolutePath; idioma = language; modo = ocrEngineMode
        return true
    }

    fun setImage(bmp: Bitmap) {
        clear()
        imagem = File.createTempFile("tess", ".png").also { f ->
            f.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }

    /** Recognises the current image; null when there is none or the engine fails. */
    val utF8Text: String?
        get() {
            val img = imagem ?: return null
            val tessdata = dados ?: return null
            notificador.onProgressValues(ProgressValues(0))
            val proc = ProcessBuilder("tesseract", img.absolutePath, "stdout", "--tessdata-dir", tessdata,
                "-l", idioma, "--oem", modo.toString(), "--psm", pageSegMode.toString())
                .redirectError(ProcessBuilder.Redirect.DISCARD).start()
            val texto = proc.inputStream.bufferedReader(Charsets.UTF_8).use { it.readText() }
            if (proc.waitFor() != 0) return null
            notificador.onProgressValues(ProgressValues(100))
            return texto
        }

    fun clear() {
        imagem?.delete()
        imagem = null
    }

    fun recycle() {
        clear()
        dados = null
    }

    companion object {
        const val OEM_LSTM_ONLY = 1
    }
}
