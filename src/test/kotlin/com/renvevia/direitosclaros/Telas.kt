/*
 * Test helpers: open a screen from the start menu and find its views the way a user sees them.
 */
package com.renvevia.direitosclaros

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.LocalDate

fun iniciar(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

fun abrir(entrada: String): MainActivity = iniciar().also { botao(it, entrada).performClick(); esperar() }

fun esperar() = shadowOf(Looper.getMainLooper()).idle()

fun vistas(v: View): List<View> =
    listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { vistas(v.getChildAt(it)) } else emptyList()

fun vistas(a: MainActivity): List<View> = vistas(a.window.decorView)

fun botao(a: MainActivity, texto: String): Button = vistas(a).filterIsInstance<Button>().first { it.text.toString() == texto }

/** O campo que vem logo depois do rótulo dado. */
fun campo(a: MainActivity, rotulo: String): EditText {
    val todas = vistas(a)
    val i = todas.indexOfFirst { it is TextView && it !is EditText && it.text.toString() == rotulo }
    return todas.drop(i).filterIsInstance<EditText>().first()
}

fun textos(a: MainActivity): String =
    vistas(a).filter { it is TextView && it !is EditText && it.isShown }.joinToString("\n") { (it as TextView).text }

/** Toca no botão de data e escolhe [d] no seletor que ele abre. */
fun escolherData(a: MainActivity, botao: String, d: LocalDate) {
    botao(a, botao).performClick()
    val dialogo = ShadowDialog.getLatestDialog() as DatePickerDialog
    dialogo.updateDate(d.year, d.monthValue - 1, d.dayOfMonth)
    dialogo.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    esperar()
}
