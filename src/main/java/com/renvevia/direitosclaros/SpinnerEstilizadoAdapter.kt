/*
 * Spinner adapter that builds each row with the activity's texto helper instead of the stock
 * layout, creating a new TextView on every call rather than reusing convertView.
 */
package com.renvevia.direitosclaros

import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

class SpinnerEstilizadoAdapter(private val activity: MainActivity, private val opcoes: List<String>) : ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, opcoes) {
	// Aparência da opção selecionada
	override fun getView(pos: Int, convertView: View?, parent: ViewGroup): View {
				// The closed spinner shows opcoes[pos] at 16f, passes true as texto's last
				// argument, and uses 4 dp horizontal and 12 dp vertical padding.
				val t: TextView = activity.texto(opcoes[pos], 16f, activity.cTinta, true)
				t.setPadding(activity.dp(4), activity.dp(12), activity.dp(4), activity.dp(12))
				return t
			}

	// Aparência de cada opção da lista aberta
	override fun getDropDownView(pos: Int, convertView: View?, parent: ViewGroup): View {
				// Open-list rows use 15.5f, false for texto's last argument, the cCard background
				// and 18/14 dp padding; pos must be a valid index into opcoes.
				val t: TextView = activity.texto(opcoes[pos], 15.5f, activity.cTinta, false)
				t.setBackgroundColor(activity.cCard)
				t.setPadding(activity.dp(18), activity.dp(14), activity.dp(18), activity.dp(14))
				return t
			}
}
