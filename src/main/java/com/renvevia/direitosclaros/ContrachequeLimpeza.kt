/*
 * Runs when a new photo or PDF begins to be read: it empties the panel, shows a notice in a
 * caixaResultado box and clears resumo.
 */
package com.renvevia.direitosclaros

import android.widget.LinearLayout
import android.widget.TextView
import kotlin.jvm.internal.Ref

internal class ContrachequeLimpeza(private val painelResultado: LinearLayout, private val activity: MainActivity, private val resumo: Ref.ObjectRef<String?>) : () -> Unit {
	override fun invoke() {
				painelResultado.removeAllViews()
				painelResultado.addView(activity.caixaResultado().also { it.setText("Lendo nova foto/PDF\u2026 o resultado anterior foi apagado.") })
				resumo.element = ""
			}
}
