/*
 * The app's start here: launches MainActivity in Robolectric, its host on this machine, and prints
 * what its screen holds. Run with the README's start command.
 */
package com.renvevia.direitosclaros

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class Iniciar {
    @Test
    fun abrir() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        println("== ${activity.title} ==")
        mostrar(activity.window.decorView)
    }

    private fun mostrar(v: View) {
        if (v is TextView && v.text.isNotEmpty()) println((if (v.isClickable) "[ ${v.text} ]" else v.text))
        if (v is ViewGroup) for (i in 0 until v.childCount) mostrar(v.getChildAt(i))
    }
}
