/*
 * Callback for text read from a holerite: it puts the text in desc, clears resumo, may overwrite
 * sal, then runs whatever conferirRef holds and shows a long Toast.
 */
package com.renvevia.direitosclaros

import android.widget.EditText
import android.widget.Toast
import kotlin.jvm.internal.Ref

internal class ContrachequeLeituraConcluida(private val desc: EditText, private val resumo: Ref.ObjectRef<String?>, private val sal: EditText, private val conferirRef: Ref.ObjectRef<() -> Unit>, private val activity: MainActivity) : (String) -> Unit {
	override fun invoke(lido: String) {
				desc.setText(lido)
				// resumo is emptied before the check so no summary from an earlier document
				// survives.
				resumo.element = ""
				// preenche o salário com a referência sugerida pela análise, se houver
				val ref = analisarContracheque(lido, num(sal.text.toString())).referenciaSugerida
				// Decimal point becomes a comma, e.g. 2500.5 is written as "2500,5".
				if (ref != null) sal.setText(ref.toString().replace(".", ","))
				// conferirRef is read at call time, so whichever function it holds then is the one
				// run.
				conferirRef.element.invoke() // confere o texto lido
				Toast.makeText(activity, "Holerite lido! Confira os valores linha por linha.", Toast.LENGTH_LONG).show()
			}
}
