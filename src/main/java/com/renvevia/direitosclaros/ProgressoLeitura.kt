/*
 * Progress callback that takes a percentage and a message and posts both updates through
 * runOnUiThread, so it can be called from any thread.
 */
package com.renvevia.direitosclaros

import android.widget.ProgressBar
import android.widget.TextView

// Mostra o progresso da leitura na barra e no rótulo de status.
internal class ProgressoLeitura(private val activity: MainActivity, private val barra: ProgressBar?, private val status: TextView?) : (Int, String) -> Unit {
	override fun invoke(p: Int, msg: String) {
		// a atualização da tela é feita na thread principal
			activity.runOnUiThread {
				barra?.setProgress(p)
				// The percentage is appended to the message, e.g. p = 40 with "Lendo" shows "Lendo
				// (40%)".
				status?.setText(msg + " (" + p + "%)")
			}
		}
}
