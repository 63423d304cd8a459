/*
 * Runs one of twelve behaviours, chosen by the integer fixed at construction, on a single argument
 * that each branch first casts to the type it expects. Several branches configure a receiver by
 * setting flags or by registering handlers through p1.a under fixed keys, then return Unit. The
 * charset branch builds a comma-separated header from weighted and unweighted charsets and chooses
 * a request charset. The last branch turns a map entry into key:value text. A wrong argument type
 * fails with a ClassCastException at the cast.
 */
package app.serial.http

import java.nio.charset.Charset

class PluginConfigurer(val variant: Int) : (Any) -> Any {

    /**
     * The source argument is ignored; this constructor always selects variant 2.
     */
    constructor(source: tq.d_2) : this(2)

    /**
     * Every numbered branch returns Unit; only the fallback branch returns a String.
     */
    override fun invoke(p1: Any): Any {
        when (variant) {
            0 -> {
                p1 as zt.i_2
                p1.c = true
                p1.d = true
                p1.a = true
                return Unit
            }
            1 -> {
                p1 as ar.b<*>
                p1.a(zq.a_2.c, zq.c_2(3, null))
                p1.a(zq.a_2.b_3, zq.d_2(2, null))
                return Unit
            }
            2 -> {
                p1 as zq.p_2
                p1.c = false
                val plugin = zq.g_2(2, null)
                // Turns off c on the receiver, then appends a newly built instance to its
                // collection a.
                p1.a.add(plugin)
                return Unit
            }
            3 -> {
                p1 as ar.b<*>
                p1.b as zq.c1_2
                val pipeline = p1.a.h
                val plugin2 = ar.i_2(3, null, 7)
                pipeline.g(kr.b.g, plugin2)
                return Unit
            }
            4 -> {
                p1 as ar.b<*>
                val delegate = p1.b as zq.p_2
                val all = fs.m_2.a0(delegate.a)
                val all2 = fs.m_2.a0(delegate.b)
                // The flag is read when the branch runs and passed as a value, so later changes to
                // delegate.c do not reach the registered handler.
                val flag = delegate.c
                p1.a(ar.h_2.c, zq.r_2(flag, null))
                p1.a(ar.h_2.b_3, ar.l_2(all, null, 7))
                p1.a(zq.a_2.f, zq.s_2(all2, null, 0))
                p1.a(zq.a_2.d, zq.s_2(all2, null, 1))
                return Unit
            }
            5 -> {
                p1 as ar.b<*>
                val delegate2 = p1.b as zq.y_2
                val map = delegate2.b
                // Copy the charset/quality map into a list of pairs
                var pairs: List<Pair<Any?, Any?>> = emptyList()
                // An empty map leaves pairs empty, a single entry becomes a one-element list, and
                // two or more entries fill an ArrayList presized to map.size.
                if (map.size != 0) {
                    val iterator = map.entries.iterator()
                    if (iterator.hasNext()) {
                        val entry = iterator.next()
                        if (!iterator.hasNext()) {
                            pairs = listOf(Pair(entry.key, entry.value))
                        } else {
                            val list = ArrayList<Pair<Any?, Any?>>(map.size)
                            list.add(Pair(entry.key, entry.value))
                            do {
                                val next = iterator.next()
                                list.add(Pair(next.key, next.value))
                            } while (iterator.hasNext())
                            pairs = list
                        }
                    }
                }
                val withQuality = pairs.sortedWith(zq.c0_2(1))
                val withoutQualityUnsorted = ArrayList<Charset>()
                for (element in delegate2.a) {
                    val charset = element as Charset
                    // Charsets that also have a quality entry are left out here, so each appears
                    // in the header only once, in its weighted form.
                    if (!delegate2.b.containsKey(charset)) {
                        withoutQualityUnsorted.add(charset)
                    }
                }
                val withoutQuality = withoutQualityUnsorted.sortedWith(zq.c0_2(0))
                val builder = StringBuilder()
                for (charset in withoutQuality) {
                    // A comma goes before every entry except the first, and this builder is shared
                    // with the weighted loop below, so no comma starts the header.
                    if (builder.length > 0) {
                        builder.append(",")
                    }
                    builder.append(sg.r_2.b(charset))
                }
                for (pair in withQuality) {
                    val charset = pair.first as Charset
                    val quality = (pair.second as Number).toFloat()
                    if (builder.length > 0) {
                        builder.append(",")
                    }
                    val qualityValue = quality.toDouble()
                    // A quality outside 0.0 to 1.0, such as 1.5, makes check throw
                    // IllegalStateException, and the header is never registered.
                    check(0.0 <= qualityValue && qualityValue <= 1.0)
                    // The quality is scaled by 100 before us.a_2.c and divided by 100.0 after it,
                    // so the text after ;q= is always a Double.
                    val rounded = us.a_2.c(100 * quality) / 100.0
                    builder.append(sg.r_2.b(charset) + ";q=" + rounded)
                }
                val responseCharset = delegate2.c
                // With no charsets in either list, the header is just the response charset.
                if (builder.length == 0) {
                    builder.append(sg.r_2.b(responseCharset))
                }
                val header = builder.toString()
                // The request charset comes from the unweighted list, then from the key of the
                // pair taken from the weighted list, and finally from bt.a_2.a when both yield
                // null.
                var requestCharset = fs.m_2.K(withoutQuality) as Charset?
                if (requestCharset == null) {
                    val first = fs.m_2.K(withQuality) as Pair<*, *>?
                    requestCharset = if (first != null) first.first as Charset? else null
                    if (requestCharset == null) {
                        requestCharset = bt.a_2.a
                    }
                }
                p1.a(zq.a_2.e, zq.a0_2(header, requestCharset, null))
                val responseHook = zq.b0_2(responseCharset, null)
                p1.a(ar.h_2.e, responseHook)
                return Unit
            }
            6 -> {
                p1 as ar.b<*>
                p1.b as zq.e0_2
                // The receiver p1 itself is handed to the registered handler, which ties it to
                // this receiver.
                p1.a(ar.h_2.b_3, ar.l_2(p1, null, 8))
                return Unit
            }
            7 -> {
                p1 as ar.b<*>
                p1.a(zq.a_2.g, ar.l_2(p1, null, 9))
                return Unit
            }
            8 -> {
                p1 as ar.b<*>
                val plugin4 = p1.b as zq.k0_2
                // All three required values are checked before anything is registered, so one
                // missing value throws UninitializedPropertyAccessException naming that property
                // and leaves p1 unchanged.
                val shouldRetry = plugin4.a
                    ?: throw UninitializedPropertyAccessException("lateinit property shouldRetry has not been initialized")
                val shouldRetryOnException = plugin4.b
                    ?: throw UninitializedPropertyAccessException("lateinit property shouldRetryOnException has not been initialized")
                val delayMillis = plugin4.c
                    ?: throw UninitializedPropertyAccessException("lateinit property delayMillis has not been initialized")
                val settings = plugin4.e
                val limit = plugin4.f
                val handler = plugin4.d
                p1.a(
                    ar.h_2.b_3,
                    zq.m0_2(shouldRetry, shouldRetryOnException, limit, delayMillis, handler, p1, settings, null)
                )
                return Unit
            }
            9 -> {
                p1 as ar.b<*>
                val plugin5 = p1.b as zq.y0_2
                p1.a(
                    ar.h_2.b_3,
                    fr.n(
                        plugin5.a,
                        plugin5.b,
                        plugin5.c,
                        null
                    )
                )
                return Unit
            }
            10 -> {
                p1 as wt.a_2
                // Registers five named entries in a fixed order, each paired with a value built
                // from its own index, 0 through 4.
                wt.a_2.a(p1, "JsonPrimitive", zt.s_2(zt.q_2(0)))
                wt.a_2.a(p1, "JsonNull", zt.s_2(zt.q_2(1)))
                wt.a_2.a(p1, "JsonLiteral", zt.s_2(zt.q_2(2)))
                wt.a_2.a(p1, "JsonObject", zt.s_2(zt.q_2(3)))
                wt.a_2.a(p1, "JsonArray", zt.s_2(zt.q_2(4)))
                return Unit
            }
            else -> {
                // Any variant not listed above, including negative ones, arrives here and expects
                // a map entry with a String key; au.m0_2.a writes the key, a colon follows, then
                // the value's toString.
                p1 as Map.Entry<*, *>
                val key = p1.key as String
                val value = p1.value as zt.o
                val builder = StringBuilder()
                au.m0_2.a(builder, key)
                return builder.append(':').append(value).toString()
            }
        }
    }
}
