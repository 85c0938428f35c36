/*
 * Progress callback that takes a percentage and a message, copies the nullable views into locals
 * and posts both updates through runOnUiThread, so it can be called from any thread.
 */
package com.renvevia.direitosclaros

import android.widget.ProgressBar
import android.widget.TextView

// Mostra o progresso da leitura na barra e no rótulo de status.
internal class MainActivityOnActivityResult1TextoLido1(private val activity: MainActivity, private val barra: ProgressBar?, private val status: TextView?) : (Int, String) -> Unit {
	override fun invoke(p: Int, msg: String) {
			val bar = barra
		val view = status
		// a atualização da tela é feita na thread principal
			activity.runOnUiThread {
				bar?.setProgress(p)
				// The percentage is appended to the message, e.g. p = 40 with "Lendo" shows "Lendo
				// (40%)".
				view?.setText(msg + " (" + p + "%)")
			}
		}
}
