/*
 * Produces the CPF/CNPJ summary on demand. Each call reruns telaCpfCnpjCalcular with the screen's
 * current Refs and returns what that call left in resumo.
 */
package com.renvevia.direitosclaros

import android.widget.EditText
import android.widget.LinearLayout
import kotlin.jvm.internal.Ref

class CalcularCpfCnpjResumo(
    private val resumo: Ref.ObjectRef<String>,
    private val fatAtual: Ref.DoubleRef,
    private val fat: EditText,
    private val caminhosAtuais: Ref.ObjectRef<List<Caminho>>,
    private val mei: Ref.BooleanRef,
    private val resultado: LinearLayout,
    private val activity: MainActivity,
    private val profissaoEscolhida: Ref.ObjectRef<String>,
    private val cnaeEscolhido: Ref.ObjectRef<String>
) : () -> String {
    override fun invoke(): String {
        // This must run before resumo is read, or the text could be left over from an earlier
        // calculation.
        telaCpfCnpjCalcular(fatAtual, fat, caminhosAtuais, mei, resultado, activity, resumo, profissaoEscolhida, cnaeEscolhido)
        return resumo.element
    }
}
