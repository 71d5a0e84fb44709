/*
 * Set view over the i_2 map c that shows either its entries or its keys, chosen by b. Each
 * operation first asks c.a() for a map. If there is one, the call goes straight to that map's
 * entries or keys. If not, it works on c's own storage: iteration goes through d_2, entry lookup
 * goes through c.b and a value comparison, entry removal goes through o_2.J over c's table, and
 * key removal goes through c.f. Size and clear are the same for both views.
 */
package com.google.common.collect

import java.util.Objects

// b selects the view over the map: 0 for its entries, anything else for its keys
public class e_2(@JvmField val c: i_2, @JvmField val b: Int) :
    java.util.AbstractSet<Any?>() {
    /**
     * An entry view and a key view have the same size, so both branches give c.size.
     */
    override val size: Int
        get() {
            when(b){
                0 -> return c.size
                else -> return c.size
            }
        }

    public override fun clear() {
        when(b){
            0 -> c.clear()
            else -> c.clear()
        }
    }

    public override operator fun iterator(): MutableIterator<Any?> {
        when(b){
            0 -> {
                val map = c.a()
                return if (map != null)
                    map.entries.iterator() as MutableIterator<Any?>
                else
                    d_2(c, 1) as MutableIterator<Any?>
            }
            else -> {
                val map = c.a()
                return if (map != null)
                    map.keys.iterator() as MutableIterator<Any?>
                else
                    d_2(c, 0) as MutableIterator<Any?>
            }
        }
    }

    public override operator fun contains(element: Any?): Boolean {
        when(b){
            0 -> {
                val map = c.a()
                if (map != null) {
                    return map.entries.contains(element)
                }

                if (element is Map.Entry<*, *>) {
                    val k = element.key
                    val v = element.value

                    // An index of -1 means the key is absent; otherwise the stored value at that
                    // index must also match v, so an entry whose key matches but whose value
                    // differs is not contained.
                    val index: Int = c.b(k)

                    if (index != -1 && com.facebook.internal.i_2.n(c.l(index), v)) {
                        return true
                    }
                }

                return false
            }
            else -> {
                return c.containsKey(element)
            }
        }
    }

    public override fun remove(element: Any?): Boolean {
        when(b){
            0 -> {
                val map = c.a()
                if (map != null) {
                    return map.entries.remove(element)
                }

                if (element is Map.Entry<*, *>) {
                    // An entry is removed only when c.e() is false; otherwise this falls through
                    // to return false.
                    if (!c.e()) {
                        // The low five bits of c.g give the mask width; for example, if c.g and 31
                        // is 4, then mask = (1 shl 4) - 1 = 15.
                        val mask: Int = (1 shl (c.g and 31)) - 1
                        val k = element.key
                        val v = element.value
                        val table = c.b
                        Objects.requireNonNull(table)

                        val index: Int =
                            kotlin.jvm.internal.o_2.J(
                                k,
                                v,
                                mask,
                                table,
                                c.g(),
                                c.h(),
                                c.i()
                            )
                        if (index != -1) {
                            c.d(index, mask)
                            c.h--
                            c.g += 32
                            return true
                        }
                    }
                }
                return false
            }
            else -> {
                val map = c.a()
                if (map != null) {
                    return map.keys.remove(element)
                }

                // Key removal reports success unless c.f returns the sentinel i_2.l, compared by
                // identity.
                return c.f(element) !== i_2.l
            }
        }
    }
}
