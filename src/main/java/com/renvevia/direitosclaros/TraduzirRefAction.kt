/*
 * Singleton callback, usable wherever a () -> Unit is expected.
 */
package com.renvevia.direitosclaros

// Ação vazia: não faz nada.
internal object TraduzirRefAction : () -> Unit {
    override fun invoke() {
    }
}
