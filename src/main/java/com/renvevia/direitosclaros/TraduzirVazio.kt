/*
 * Singleton callback, usable wherever a () -> Unit is expected.
 */
package com.renvevia.direitosclaros

// Ação vazia: não faz nada.
internal object TraduzirVazio : () -> Unit {
    override fun invoke() {
    }
}
