/*
 * Error callback that replaces everything in painelResultado with one avisoAmbar view holding msg
 * and clears resumo, so no stale summary remains.
 */
package com.renvevia.direitosclaros

import android.widget.LinearLayout
import kotlin.jvm.internal.Ref

internal class ContrachequeErroLeitura(private val painelResultado: LinearLayout, private val activity: MainActivity, private val resumo: Ref.ObjectRef<String?>) : (String) -> Unit {
	override fun invoke(msg: String) {
				// troca o resultado anterior pelo aviso
				painelResultado.removeAllViews()
				painelResultado.addView(activity.avisoAmbar(msg))
				resumo.element = ""
			}
}
