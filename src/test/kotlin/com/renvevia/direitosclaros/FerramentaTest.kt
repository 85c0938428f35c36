/*
 * Checks every tool in MainActivity.ferramentas against calcularFerramenta; each tool is a JSON
 * object with an id, a titulo and a campos array. Each screen's first result must match the
 * calculation for the tool's defaults. Then one tool's field and choice, and another tool's date
 * picker, must update the result.
 */
package com.renvevia.direitosclaros

import android.widget.Spinner
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class FerramentaTest {
    /**
     * Reads the tool from a fresh activity, since only its JSON is needed.
     */
    private fun ferramenta(id: String): JSONObject = iniciar().ferramentas.first { it.getString("id") == id }

    private fun rotulo(f: JSONObject, chave: String): String {
        val c = f.getJSONArray("campos")
        return (0 until c.length()).map { c.getJSONObject(it) }.first { it.getString("chave") == chave }.getString("rotulo")
    }

    @Test
    fun cadaFerramentaAbreEMostraOCalculoDosValoresIniciais() {
        for (f in iniciar().ferramentas) {
            val a = abrir(f.getString("titulo"))
            val c = f.getJSONArray("campos")
            // An "escolha" field starts at the first of its valores; any other field starts as an
            // empty string.
            val valores = (0 until c.length()).map { c.getJSONObject(it) }.associate {
                it.getString("chave") to if (it.getString("tipo") == "escolha") it.getJSONArray("valores").getString(0) else ""
            }
            val esperado = calcularFerramenta(f.getString("id"), valores)
            assertTrue(f.getString("id"), textos(a).contains(esperado))
        }
    }

    @Test
    fun camposEEscolhasRecalculam() {
        val f = ferramenta("insalubridade")
        val a = abrir(f.getString("titulo"))
        campo(a, rotulo(f, "base")).setText("1518")
        vistas(a).filterIsInstance<Spinner>().single().setSelection(2)
        // Drains the main looper so the new selection reaches the screen before it is read.
        esperar()
        // This expected map assumes the third choice's value is "0.40".
        assertTrue(textos(a).contains(calcularFerramenta("insalubridade", mapOf("base" to "1518", "grau" to "0.40"))))
    }

    @Test
    fun ferramentaDeDataSemDataDaSuaMensagemEComDataCalcula() {
        val f = ferramenta("estabilidade")
        val a = abrir(f.getString("titulo"))
        val semData = calcularFerramenta("estabilidade", emptyMap())
        assertEquals("Escolha a data do parto para calcular.", semData)
        assertTrue(textos(a).contains(semData))
        // The date button's label is the field's rotulo after a leading symbol and two spaces.
        escolherData(a, "\uD83D\uDCC5  ${rotulo(f, "parto")}", LocalDate.of(2025, 3, 10))
        // The unset demissao date is passed as an empty string and the chosen date as yyyy-MM-dd,
        // while the screen shows it as dd/MM/yyyy.
        assertTrue(textos(a).contains(calcularFerramenta("estabilidade", mapOf("parto" to "2025-03-10", "demissao" to ""))))
        assertTrue(textos(a).contains("${rotulo(f, "parto")}: 10/03/2025"))
    }
}
