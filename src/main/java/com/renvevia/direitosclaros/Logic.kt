package com.renvevia.direitosclaros

import java.text.Normalizer
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.zip.Inflater

// ── Formatação ───────────────────────────────────────────────────────────────

fun brl(v: Double): String {
    val neg = v < 0
    val a = kotlin.math.abs(v)
    var inteiro = kotlin.math.floor(a).toLong()
    var cents = kotlin.math.round((a - kotlin.math.floor(a)) * 100).toInt()
    if (cents == 100) { inteiro++; cents = 0 }
    val s = inteiro.toString().reversed().chunked(3).joinToString(".").reversed()
    return (if (neg) "" else "") + s + "," + cents.toString().padStart(2, '0')
}

fun num(s0: String): Double {
    val t = s0.trim().replace("", "").trim()
    if (t.isEmpty()) return 0.0
    if (t.contains(",")) return t.replace(".", "").replace(",", ".").toDoubleOrNull() ?: 0.0
    // pontos seguidos sempre de grupos de 3 dígitos: separador de milhar
    val parts = t.split(".")
    if (parts.size > 1 && parts.drop(1).all { it.length == 3 })
        return t.replace(".", "").toDoubleOrNull() ?: 0.0
    return t.toDoubleOrNull() ?: 0.0
}

fun semAcento(s: String): String =
    Normalizer.normalize(s.lowercase(), Normalizer.Form.NFD).replace(Regex(""), "")

// ── Autocomplete ─────────────────────────────────────────────────────────────

fun buscarOcupacoes(ocupacoes: List<Pair<String, String>>, consulta: String, limite: Int = 8): List<Pair<String, String>> {
    val q = Regex("").replace(semAcento(consulta.trim()), " ").trim()
    if (q.isEmpty()) return emptyList()
    val palavras = q.split(Regex("")).filter { it.isNotEmpty() }
    val soDigitos = consulta.filter { it.isDigit() }
    val nota = { o: Pair<String, String> ->
        val desc = Regex("").replace(semAcento(o.first), " ")
        if (palavras.all { desc.contains(it) }) {
            val primeira = palavras.first()
            when {
                desc.trimStart().startsWith(primeira) -> 0
                Regex("").split(desc).any { it.startsWith(primeira) } -> 1
                else -> 2
            }
        } else if (soDigitos.length >= 4 && o.second.filter { it.isDigit() }.contains(soDigitos)) 3
        else null
    }
    return ocupacoes.mapNotNull { o -> nota(o)?.let { it to o } }.sortedWith(compareBy({ it.first }, { it.second.first })).take(limite).map { it.second }
}

// ── Rescisão ─────────────────────────────────────────────────────────────────

fun calcularRescisao(
    sal0: Double, meses0: Int, dias0: Int,
    tipo: String, feriasVenc: Boolean, avisoInd: Boolean,
): ResultadoRescisao {
    val salario = kotlin.math.max(0.0, sal0)
    val meses = kotlin.math.max(1, meses0)
    val dias = kotlin.math.min(31, kotlin.math.max(1, dias0))
    val avisoDias = kotlin.math.min(30 + (meses / 12) * 3, 90)
    var rest = meses % 12; if (rest == 0) rest = 12
    val diaria = salario / 30.0
    val saldo = dias * diaria
    val integral = tipo == "sem_justa" || tipo == "indireta"
    val avisoV = if (!avisoInd) 0.0 else if (integral) diaria * avisoDias else if (tipo == "acordo") diaria * avisoDias * 0.5 else 0.0
    val avisoD = if (integral) (if (tipo == "indireta") "Indenizado integral, se reconhecida" else "Indenizado integral") else if (tipo == "acordo") "50% no acordo comum" else "Não se aplica nesta modalidade"
    val feriasP = if (tipo != "justa") salario / 12.0 * rest * 4.0 / 3.0 else 0.0
    val feriasD = if (tipo != "justa") "$rest/12 avos + 1/3 constitucional" else "Perdidas na justa causa"
    val feriasV = if (feriasVenc) 4.0 * salario / 3.0 else 0.0
    val feriasVD = if (feriasVenc) "Período completo não gozado" else "Não marcado"
    val decimo = if (tipo != "justa") kotlin.math.min(rest, 12) * salario / 12.0 else 0.0
    val decimoD = if (tipo != "justa") "$rest" else "Não devido na justa causa"
    val fgtsMes = salario * 0.08
    val fgtsAprox = fgtsMes * meses
    val multa = if (integral) fgtsAprox * 0.40 else if (tipo == "acordo") fgtsAprox * 0.20 else 0.0
    val multaD = if (integral) (if (tipo == "indireta") "40% sobre o FGTS, se reconhecida" else "") else if (tipo == "acordo") "20% no acordo comum" else "Sem multa nesta modalidade"
    val subtotal = saldo + avisoV + feriasP + feriasV + decimo
    val totalFgts = if (integral || tipo == "acordo") fgtsAprox + multa else 0.0
    val itens = listOf(
        ItemRescisao("Saldo de salário ($dias dias)", "Dias trabalhados no último mês", saldo),
        ItemRescisao("Aviso prévio proporcional ($avisoDias dias)", avisoD, avisoV),
        ItemRescisao("Férias proporcionais + 1/3", feriasD, feriasP),
        ItemRescisao("Férias vencidas + 1/3", feriasVD, feriasV),
        ItemRescisao("13º salário proporcional", decimoD, decimo),
        ItemRescisao("FGTS acumulado aproximado", "$meses meses (referência)", fgtsAprox),
        ItemRescisao("", multaD, multa),
    )
    return ResultadoRescisao(subtotal + totalFgts, subtotal, totalFgts, itens)
}

// ── Feriados ─────────────────────────────────────────────────────────────────

fun pascoa(ano: Int): LocalDate {
    val a = ano % 19; val b = ano / 100; val c = ano % 100; val d = b / 4; val e = b % 4
    val f = (b + 8) / 25; val g = (b - f + 1) / 3
    val h = (19 * a + b - d - g + 15) % 30
    val i = c / 4; val k = c % 4; val l = (32 + 2 * e + 2 * i - h - k) % 7
    val m = (a + 11 * h + 22 * l) / 451
    val mes = (h + l - 7 * m + 114) / 31
    val dia = (h + l - 7 * m + 114) % 31 + 1
    return LocalDate.of(ano, mes, dia)
}

fun feriadosAno(ano: Int): List<Feriado> {
    val fixos = listOf(
        Triple(1, 1, "Confraternização Universal"), Triple(4, 21, "Tiradentes"),
        Triple(5, 1, "Dia do Trabalhador"), Triple(9, 7, "Independência do Brasil"),
        Triple(10, 12, "Nossa Senhora Aparecida"), Triple(11, 2, "Finados"),
        Triple(11, 15, "Proclamação da República"), Triple(11, 20, "Dia Nacional de Zumbi e da Consciência Negra"),
        Triple(12, 25, "Natal"),
    ).map { (m, d, n) -> Feriado(LocalDate.of(ano, m, d), n, false) }
    val p = pascoa(ano)
    val moveis = listOf(
        Feriado(p.minusDays(48), "Carnaval (segunda-feira)", true),
        Feriado(p.minusDays(47), "Carnaval (terça-feira)", true),
        Feriado(p.minusDays(2), "Sexta-feira Santa", false),
        Feriado(p.plusDays(60), "Corpus Christi", true),
    )
    return (fixos + moveis).sortedBy { it.data }
}

fun calcularDias(ini0: LocalDate, fim0: LocalDate): ResultadoDias {
    val (ini, fim) = if (fim0.isBefore(ini0)) fim0 to ini0 else ini0 to fim0
    val totalCorridos = java.time.temporal.ChronoUnit.DAYS.between(ini, fim)
    var meses = (fim.year - ini.year) * 12 + (fim.monthValue - ini.monthValue)
    if (fim.dayOfMonth < ini.dayOfMonth) meses -= 1
    meses = kotlin.math.max(0, meses)
    // dias úteis (seg–sex) no intervalo (ini, fim]
    var uteis = 0
    var d = ini
    while (d.isBefore(fim)) { d = d.plusDays(1); if (d.dayOfWeek.value in 1..5) uteis++ }
    val anos = ini.year..fim.year
    val feriados = anos.flatMap { feriadosAno(it) }
        .filter { it.data.isAfter(ini) && !it.data.isAfter(fim) }.sortedBy { it.data }
    val nFer = feriados.count { !it.facultativo && it.data.dayOfWeek.value in 1..5 }
    val nFac = feriados.count { it.facultativo && it.data.dayOfWeek.value in 1..5 }
    val uteisLiq = uteis - nFer
    return ResultadoDias(totalCorridos, totalCorridos / 7, meses, meses / 12, uteis, uteisLiq, uteisLiq - nFac, feriados)
}

// ── CPF ou CNPJ ──────────────────────────────────────────────────────────────

fun irMensal(b: Double): Double {
    val tabela = listOf(
        Triple(2428.80, 0.0, 0.0), Triple(2826.65, 0.075, 182.16),
        Triple(3751.05, 0.15, 394.16), Triple(4664.68, 0.225, 675.49),
        Triple(Double.MAX_VALUE, 0.275, 908.73),
    )
    for ((teto, aliq, ded) in tabela) if (b <= teto) return kotlin.math.max(0.0, b * aliq - ded)
    return 0.0
}

fun compararCpfCnpj(fat0: Double, mei: Boolean, reducao: Int): List<Caminho> {
    val f = kotlin.math.max(0.0, fat0)
    val anual = f * 12.0
    val ibs = 0.105 * (1.0 - reducao / 100.0)
    val ir = irMensal(f)
    val inss = kotlin.math.min(0.20 * f, 1695.11)
    val cnpj = ibs * f + ir + inss
    return listOf(
        Caminho("Nanoempreendedor", if (mei && anual < 55000.0) ir + inss else null, ""),
        Caminho("", if (mei && anual <= 110000.0) 93.05 else null, ""),
        Caminho("CNPJ técnico (ficar no CPF)", cnpj, "IBS/CBS + Imposto de Renda + INSS de autônomo."),
        Caminho("Empresa no Simples", f * 0.1221, "Estimativa de serviços; exige contador."),
    )
}

// ── Tradução de carta ────────────────────────────────────────────────────────

fun traduzirCarta(texto: String, dicionario: List<Pair<String, String>>): Pair<String, List<Pair<String, String>>> {
    val ordenado = dicionario.sortedByDescending { s -> semAcento(s.first).length }
    val mapa = mutableMapOf<String, Pair<String, String>>()
    for (s in ordenado) mapa[semAcento(s.first)] = s
    val alt = ordenado.joinToString("|") { s -> traduzirCartaPadrao(s.first) }
    val rx = Regex("" + alt + "", setOf(RegexOption.IGNORE_CASE))
    val glossario = mutableListOf<Pair<String, String>>()
    val traduzido = rx.replace(texto) { m ->
        val chave = Regex("").replace(semAcento(m.value), " ").let { Regex("").replace(it, "-") }
        val s = mapa[chave] ?: mapa.entries.firstOrNull { semAcento(it.key).replace(" ", "") == chave.replace(" ", "") }?.value
        if (s == null) m.value else {
            if (glossario.none { it.first == s.first }) glossario.add(s)
            var trad = s.second
            if (m.value.firstOrNull()?.isUpperCase() == true && trad.isNotEmpty())
                trad = trad[0].toString().uppercase() + trad.substring(1)
            "" + trad + ""
        }
    }
    return traduzido to glossario
}

private fun traduzirCartaPadrao(s: String): String {
    val sb = StringBuilder()
    for (ch in semAcento(s)) {
        sb.append(
            when (ch) {
                'a' -> ""
                'e' -> ""
                'i' -> ""
                'o' -> ""
                'u' -> ""
                'c' -> ""
                ' ' -> ""
                '-' -> ""
                else -> Regex.escape(ch.toString())
            }
        )
    }
    return sb.toString()
}

// ── Contracheque ─────────────────────────────────────────────────────────────

private val RE_DINHEIRO = Regex("")

fun valorDaLinha(linha: String): Double? {
    val m = RE_DINHEIRO.find(linha.trim()) ?: return null
    val t = m.groupValues[1]
    return if (t.contains(",")) t.replace(".", "").replace(",", ".").toDoubleOrNull()
    else t.replace(".", "").toDoubleOrNull()
}

fun descricaoIlegivel(nome: String): Boolean {
    val t = semAcento(nome)
    if (t.isBlank()) return true
    if (listOf("inss","previd","falta","vale","transporte","","imposto","consign","emprestimo",
            "plano","saude","sindicato","pensao","desconto","mensalidade","contribuicao","adiantamento",
            "farmacia","odonto","seguro","associacao","clube","refeicao","alimentacao").any { t.contains(it) }) return false
    val letras = t.count { it.isLetter() }
    if (letras < 8) return true
    val palavras = Regex("").split(t).filter { it.isNotBlank() }
    if (palavras.size >= 3 && palavras.count { it.length <= 2 } >= palavras.size / 2.0) return true
    return palavras.none { it.length >= 4 && it.any { c -> "".contains(c) } }
}

fun analisarContracheque(texto: String, salRef: Double): ResultadoContracheque {
    val campos = mutableListOf<Pair<String, String>>()
    val descontos = mutableListOf<Desconto>()
    val alertas = mutableListOf<String>()
    val rxVant = Regex("horas? extras?|auxilio|adicional|gratificacao|premio|comissao|salario-familia|dsr|ajuda de custo|reembolso|periculosidade|insalubridade|abono|plr|ferias|decimo terceiro|13[ºo]?\\s+salario")
    val rxDeb = Regex("(?i)\\b(INSS|IRRF|Vale\\s+(?:transporte|refei[çc][ãa]o|alimenta[çc][ãa]o)|Plano\\s+de\\s+sa[úu]de|Empr[ée]stimo\\s+consignado|Consignado|Falta(?:\\s+injustificada)?|Pens[ãa]o|Sindicato|Previd[êe]ncia(?:\\s+13[ºo])?)\\b")

    // Divide no início de um desconto conhecido quando a extração juntou coluna + código + valor + vencimentos em uma linha só.
    val linhas = mutableListOf<String>()
    for (bruta in texto.lines()) {
        val mDeb = rxDeb.find(bruta); val nNums = Regex("").findAll(bruta).count()
        if (mDeb != null && mDeb.range.first > 0 && nNums >= 2) {
            linhas.add(bruta.substring(0, mDeb.range.first).trim())
            linhas.add(bruta.substring(mDeb.range.first).trim())
        } else linhas.add(bruta)
    }

    var salarioBase: Double? = null
    var totalImpresso: Double? = null

    for (bruta in linhas) {
        val linha = bruta.trim()
        if (linha.isEmpty()) continue
        val t = semAcento(linha)

        capturaCampo(linha, campos, "", Regex("", RegexOption.IGNORE_CASE))
        capturaCampo(linha, campos, "", Regex("", RegexOption.IGNORE_CASE), true)
        capturaCampo(linha, campos, "Empresa", Regex("", RegexOption.IGNORE_CASE))
        if (campos.none { it.first == "Empresa" } && Regex("").containsMatchIn(linha) && linha.count { it.isLetter() } >= 6 && !t.contains("")) campos.add(Pair("Empresa", linha.replace(Regex("(?i)\\bHOLERITE\\b"), "").trim().trim(*charArrayOf())))
        capturaCampo(linha, campos, "Funcionário", Regex("(?i)(?:colaborador\\(a\\)|funcion[aá]rio|servidor)[:\\s]+([A-ZÀ-Ú][A-Za-zÀ-ú ]{2,50})"))
        capturaCampo(linha, campos, "Admissão", Regex(""))
        capturaCampo(linha, campos, "Cargo", Regex(""))
        capturaCampo(linha, campos, "Mês de referência", Regex(""))

        if (t.contains("total") && t.contains("desconto")) { valorDaLinha(linha)?.let { totalImpresso = it } }

        if (t.contains("base") || Regex("").containsMatchIn(linha)) {
            var achou = false
            for (mt in Regex("").findAll(linha)) {
                var desc = Regex("").replace(mt.groupValues[1], " ").trim()
                val valor = mt.groupValues[2].replace(".", "").replace(",", ".").toDoubleOrNull()
                if (valor != null) {
                    if (semAcento(desc).startsWith("")) desc = "FGTS do mês (depósito da empresa)"
                    if (campos.none { it.first == desc }) campos.add(Pair(desc, brl(valor)))
                }
                achou = true
            }
            if (achou) continue
        }
        if (t.startsWith("") || t.contains("credito em conta")) { // depósito do empregador: informativo, não é desconto do funcionário
            valorDaLinha(linha)?.let { campos.add(Pair("FGTS do mês (depósito da empresa)", brl(it))) }; continue
        }
        if (Regex("cnpj|cpf|admissao|matricula|cargo|competencia|funcionario|colaborador|registro").containsMatchIn(t) && !Regex("inss|irrf|vale|plano|consign").containsMatchIn(t)) continue
        if (t.contains("total") || t.contains("liquido") || t.contains("proventos")) continue
        if (t.contains("vencimentos")) continue

        val valor = valorDaLinha(linha) ?: continue
        if (valor == 0.0) continue
        val descBruta = linha.replace(RE_DINHEIRO, "").trim().trim(*charArrayOf())
        val descSoLetras = descBruta.replace(Regex(""), "").trim()
        val d = semAcento(descSoLetras)

        if (d.contains("salario") && (d.contains("base") || d.contains("bruto") || d.contains("atual") || d.contains("mensal"))) { if (salarioBase == null) salarioBase = valor; continue }

        if (rxVant.containsMatchIn(d) && !(d.contains("inss") || d.contains("previd"))) continue

        if (!descSoLetras.any { it.isLetter() }) continue
        var obs: String? = null
        when {
            descricaoIlegivel(descSoLetras) -> obs = "Descrição ilegível"
            Regex("outros|diversos|avulso|desconto geral|taxa").containsMatchIn(d) -> { obs = "Genérico"; alertas.add("" + descSoLetras + "” é genérico: peça explicação por escrito ao RH.") }
            d.contains("vale") && d.contains("transporte") || d == "" -> if (salRef > 0 && valor > salRef * 0.06 + 0.01) { obs = "Acima de 6%"; alertas.add("Vale-transporte de " + brl(valor) + " passa de 6% do salário (" + brl(salRef * 0.06) + "). Confira.") }
        }
        descontos.add(Desconto(descSoLetras, valor, obs))
    }

    val totalD = descontos.sumOf { it.valor }
    if (salRef > 0) {
        val perc = totalD / salRef * 100
        if (perc > 60) alertas.add("Os descontos somam " + "".format(perc) + "% do salário de referência: a leitura parece errada. Confira linha por linha.")
        else if (perc > 35) alertas.add("Os descontos somam " + "".format(perc) + "% do salário: acima da margem comum do consignado. Confira.")
    }
    if (descontos.any { it.status == "Descrição ilegível" }) alertas.add("Alguma descrição saiu ilegível: confira o valor no papel antes de confiar.")
    if (totalImpresso != null && descontos.isNotEmpty() && kotlin.math.abs(totalD - totalImpresso!!) > 0.05)
        alertas.add("A soma dos descontos lidos (" + brl(totalD) + ") não bate com o total impresso no papel (" + brl(totalImpresso!!) + "): algum valor pode ter sido lido errado. Confira linha por linha.")
    return ResultadoContracheque(campos, descontos, totalD, alertas, salarioBase)
}

private fun capturaCampo(texto: String, campos: MutableList<Pair<String, String>>, nome: String, regex: Regex, mascarar: Boolean = false) {
    var v = regex.find(texto)?.groupValues?.getOrNull(1)?.trim() ?: return
    if (mascarar && v.length >= 8) v = "***." + v.filter { it.isDigit() }.drop(3).take(6).let { d -> d.chunked(3).joinToString(".") } + "-**"
    if (campos.none { it.first == nome }) campos.add(nome to v)
}

// ── Nota de leitura ──────────────────────────────────────────────────────────

fun notaLeitura(texto: String): Int {
    if (texto.isBlank()) return 0
    val t = " " + Regex("").replace(semAcento(texto), " ") + " "
    val palavras = listOf("", "", "", "", " para ", "", " salario ", " desconto", " inss ",
        " valor ", " total ", " vencimento", " prazo ", " dias ", " carta ", " banco ", " empresa ",
        " funcionario", " beneficio", " pagamento", " reais ", " competencia", " nome ", " notifica",
        " debito ", " credito ", " conta ", "", "")
    var pontos = palavras.count { p -> t.contains(p) } * 2
    pontos += Regex("").findAll(texto).count().coerceAtMost(8)
    val letras = texto.count { it.isLetter() }
    pontos += if (letras > 400) 4 else if (letras > 150) 2 else 0
    return pontos
}

// ── PDF ──────────────────────────────────────────────────────────────────────

fun extrairTextoPdf(bytes: ByteArray): String {
    val raw = String(bytes, Charsets.ISO_8859_1)
    val saida = mutableListOf<String>()
    var i = 0
    while (true) {
        val s = raw.indexOf("stream", i); if (s < 0) break
        var start = s + 6
        if (start < raw.length && raw[start] == '\r') start++
        if (start < raw.length && raw[start] == '\n') start++
        val e = raw.indexOf("endstream", start); if (e < 0) break
        i = e + 9
        var content = bytes.copyOfRange(start, e)
        while (content.isNotEmpty() && (content.last() == '\n'.code.toByte() || content.last() == '\r'.code.toByte())) content = content.copyOf(content.size - 1)
        val inf = Inflater()
        val dec = try {
            inf.setInput(content); val out = ByteArray(1 shl 16)
            val bos = java.io.ByteArrayOutputStream()
            while (!inf.finished()) { val n = inf.inflate(out); if (n == 0) break; bos.write(out, 0, n); if (bos.size() > 8_000_000) break }
            if (bos.size() == 0) null else String(bos.toByteArray(), Charsets.ISO_8859_1)
        } catch (_: Exception) { null } finally { inf.end() }
        if (dec != null && (dec.contains("") || dec.contains(""))) saida.add(textoDoConteudoPdf(dec))
    }
    return saida.joinToString("\n").replace(Regex(""), " ").trim()
}

private fun textoDoConteudoPdf(c: String): String {
    val sb = StringBuilder(); var i = 0
    while (i < c.length) {
        when {
            c[i] == '(' -> { val r = lerLiteral(c, i); sb.append(r.first); i = r.second }
            c[i] == '<' && i + 1 < c.length && c[i + 1] != '<' -> { val r = lerHex(c, i); sb.append(r.first); i = r.second }
            c.startsWith("<<", i) -> i += 2
            c.startsWith("", i) || c.startsWith("", i) -> { sb.append(' '); i += 2 }
            c.startsWith("", i) || c.startsWith("", i) || c.startsWith("", i) -> { sb.append('\n'); i += 2 }
            c[i] == '\'' || c[i] == '"' -> { sb.append('\n'); i++ }
            else -> i++
        }
    }
    return sb.toString()
}

private fun lerLiteral(s: String, i: Int): Pair<String, Int> {
    val sb = StringBuilder(); var j = i + 1; var nivel = 1
    while (j < s.length && nivel > 0) {
        val ch = s[j]
        when {
            ch == '\\' && j + 1 < s.length -> {
                val n = s[j + 1]
                when {
                    n == 'n' -> sb.append('\n'); n == 'r' || n == 't' -> sb.append(' ')
                    n == '(' || n == ')' || n == '\\' -> sb.append(n)
                    n in '0'..'7' -> { // \ddd octal, até 3 dígitos
                        var digs = ""; var k = j + 1
                        while (k < s.length && k < j + 4 && s[k] in '0'..'7') { digs += s[k]; k++ }
                        sb.append(digs.toInt(8).toChar()); j = k; continue
                    }
                    else -> sb.append(n)
                }
                j += 2
            }
            ch == '(' -> { nivel++; sb.append(ch); j++ }
            ch == ')' -> { nivel--; if (nivel > 0) sb.append(ch); j++ }
            else -> { sb.append(ch); j++ }
        }
    }
    return sb.toString() to j
}

private fun lerHex(s: String, i: Int): Pair<String, Int> {
    val e = s.indexOf('>', i); if (e < 0) return "" to s.length
    val hex = s.substring(i + 1, e).replace(Regex(""), "")
    val bytes = hex.chunked(2).mapNotNull { it.toIntOrNull(16)?.toByte() }.toByteArray()
    val txt = if (bytes.size >= 2 && bytes[0] == 0xFE.toByte() && bytes[1] == 0xFF.toByte()) String(bytes, 2, bytes.size - 2, Charsets.UTF_16BE) else String(bytes, Charsets.ISO_8859_1)
    return txt to e + 1
}

// ── Calculadoras ─────────────────────────────────────────────────────────────

fun inssProgressivo(s: Double): Double {
    var r = 0.0; var anterior = 0.0
    for ((t, a) in listOf(Pair(1621.0, 0.075), Pair(2902.84, 0.09), Pair(4354.27, 0.12), Pair(8475.55, 0.14))) {
        if (s <= anterior) break
        val b = kotlin.math.min(s, t); r += (b - anterior) * a; anterior = t
    }
    return r
}

// Helpers para as ferramentas acessarem o mapa de valores digitados pelo usuário.
private fun valorNum(v: Map<String, String>, key: String): Double = num(v[key] ?: "0")
private fun valorTexto(v: Map<String, String>, key: String): String = v[key] ?: ""

fun calcularFerramenta(id: String, v: Map<String, String>): String {
    return when (id) {
        "saldo" -> { val d = valorNum(v, ""); "Saldo de salário: " + brl(d / 30.0 * kotlin.math.min(30.0, kotlin.math.max(0.0, valorNum(v, "dias")))) + "." }
        "ferias-vencidas" -> { val base = valorNum(v, "") + valorNum(v, "") / 3.0; val total = base * kotlin.math.max(0.0, valorNum(v, "periodos")); if (valorTexto(v, "atrasada") == "sim") "Férias vencidas em dobro (passou do prazo de concessão): " + brl(total * 2) + "." else "Férias vencidas + 1/3: " + brl(total) + "." }
        "aviso" -> { val dias = kotlin.math.min(30 + kotlin.math.max(0, kotlin.math.floor(valorNum(v, "anos")).toInt()) * 3, 90); val baseA = valorNum(v, ""); "Aviso prévio de " + dias + " dias.\nIndenizado: " + brl(baseA / 30.0 * dias) + ".\nTrabalhado: sair 2h mais cedo por dia OU faltar os últimos 7 dias corridos, sem desconto." }
        "folga" -> { val baseF = valorNum(v, ""); val dia = baseF / 30.0; val pre = if (valorNum(v, "seguidos") > 6) "" else ""; pre + when (valorTexto(v, "compensou")) { "sim" -> "Compensou na mesma semana: sem pagamento em dobro."; "nao-trabalhei" -> "Se trabalhar na folga sem compensar, o dia vale o dobro: " + brl(dia * 2) + "."; else -> "Trabalhou na folga sem compensar: o dia vale o dobro, " + brl(dia * 2) + "." } }
        "mei" -> { val dasMes = valorTexto(v, "tipo").toDoubleOrNull() ?: 82.05; val teto = 9166.666666666666 * kotlin.math.min(12.0, kotlin.math.max(1.0, valorNum(v, "meses"))); "DAS mensal: " + brl(dasMes) + " (" + brl(dasMes * 12) + "/ano).\nTeto de faturamento no período: " + brl(teto) + ".\n" + if (valorNum(v, "") > teto) "Atenção: faturamento acima do teto — risco de desenquadramento do MEI." else "Ainda cabem " + brl(teto - valorNum(v, "")) + " de faturamento no período." }
        "licencas" -> { val d = runCatching { LocalDate.parse(valorTexto(v, "data")) }.getOrNull() ?: return "Escolha a data de início para calcular."; val f = DateTimeFormatter.ofPattern("dd/MM/yyyy"); val dias = if (valorTexto(v, "quem") == "") (if (valorTexto(v, "cidada") == "sim") 180 else 120) else (if (d.year >= 2029) 20 else if (d.year == 2028) 15 else if (d.year == 2027) 10 else 5) + (if (valorTexto(v, "cidada") == "sim") 15 else 0); "Licença de " + dias + " dias: de " + d.format(f) + "" + d.plusDays((dias - 1).toLong()).format(f) + ".\nRetorno: " + d.plusDays(dias.toLong()).format(f) + "." }
        "pis" -> { if (valorNum(v, "media") > 2766.0 || valorNum(v, "anos") < 5 || valorNum(v, "dias") < 30) "Sem direito ao abono: confira média salarial (até " + brl(2766.0) + "), 5 anos de cadastro e 30 dias trabalhados em 2024." else "Abono salarial (PIS/Pasep): " + brl(kotlin.math.round(1621.0 / 12.0 * kotlin.math.min(12, kotlin.math.max(0, kotlin.math.round(valorNum(v, "meses")).toInt())))) + ".\nCalendário 2026 (trabalho em 2024), saque até 30/12/2026." }
        "saque-aniversario" -> { val saldo2 = kotlin.math.max(0.0, valorNum(v, "saldo")); val tab = listOf(Triple(500.0, 0.50, 0.0), Triple(1000.0, 0.40, 50.0), Triple(5000.0, 0.30, 150.0), Triple(10000.0, 0.20, 650.0), Triple(15000.0, 0.15, 1150.0), Triple(20000.0, 0.10, 1900.0), Triple(Double.MAX_VALUE, 0.05, 2900.0)); val f = tab.first { saldo2 <= it.first }; "Saque-aniversário estimado: " + brl(saldo2 * f.second + f.third) + "" }
        "consignado" -> { val limite = valorNum(v, "disp") * 0.35; "Margem do consignado: teto de " + brl(limite) + " (35%).\nLivre hoje: " + brl(kotlin.math.max(0.0, limite - valorNum(v, "atual"))) + "." }
        "periculosidade" -> { val peric = valorNum(v, "base") * 0.30; "Periculosidade: " + brl(peric) + "" + brl(peric * 13 + peric / 3) + ".\nNão acumula com insalubridade: vale o maior." }
        "insalubridade" -> "Insalubridade: " + brl(valorNum(v, "base") * (valorTexto(v, "grau").toDoubleOrNull() ?: 0.10)) + "/mês.\nNão acumula com periculosidade: vale o maior."
        "estabilidade" -> { val f = DateTimeFormatter.ofPattern("dd/MM/yyyy"); val p = runCatching { LocalDate.parse(valorTexto(v, "parto")) }.getOrNull() ?: return "Escolha a data do parto para calcular."; val fim = p.plusMonths(5); val dem = runCatching { LocalDate.parse(valorTexto(v, "demissao")) }.getOrNull(); "Estabilidade até " + fim.format(f) + " (5 meses após o parto)." + if (dem == null) "" else if (!dem.isAfter(fim)) "\nA demissão foi DENTRO da estabilidade: cabe reintegração ou indenização. Reclamar até 2 anos após o fim do contrato." else "\nA demissão foi depois do fim da estabilidade." }
        "autonomo" -> { val sal = kotlin.math.min(8475.55, kotlin.math.max(1621.0, valorNum(v, "valor"))); "Guia do INSS de autônomo: " + brl((valorTexto(v, "plano").toDoubleOrNull() ?: 0.11) * sal) + "" + brl(sal) + ")." }
        "salario-familia" -> { val teto = 1980.38; if (valorNum(v, "rem") > teto) "Sem direito neste mês: remuneração acima do teto de " + brl(teto) + "." else "Salário-família: " + brl(kotlin.math.max(0.0, valorNum(v, "filhos")) * 67.54) + " (" + brl(67.54) + " por filho)." }
        "almoco" -> { val exigido = if (valorNum(v, "jornada") > 6) 60.0 else if (valorNum(v, "jornada") > 4) 15.0 else 0.0; val faltam = kotlin.math.max(0.0, exigido - valorNum(v, "feito")); val valorHora = valorNum(v, "") / 220.0; val indenizaHora = valorHora * 1.5; "Intervalo devido: " + exigido.toInt() + " min. Faltam " + faltam.toInt() + "" + brl(indenizaHora * faltam / 60.0) + "; em 22 dias: " + brl(indenizaHora * faltam / 60.0 * 22) + "." }
        "venda-ferias" -> { val max = kotlin.math.min(10.0, kotlin.math.max(0.0, valorNum(v, "dias"))); val valorDia = valorNum(v, "") / 30.0; val abono = valorDia * max; "Venda de " + max.toInt() + " dias: " + brl(abono) + "" + brl(abono / 3) + " = " + brl(abono + abono / 3) + ".\n" + (if (valorNum(v, "dias") > 10) "Você pediu mais de 10 dias: o máximo é 10.\n" else "") + "Peça por escrito até 15 dias antes do fim do período aquisitivo. Sem INSS/IR sobre o abono." }
        else -> "Ferramenta não encontrada."
    }
}
