/*
 * Serialized form of a sorted set, holding comparator b and element array c. When it is
 * deserialized, readResolve copies the elements into a fresh array that starts at four slots and
 * grows when needed. It then passes the element count, comparator and array to e0_2.n and returns
 * that result in place of this object.
 */
package com.google.common.collect

import sizing.Capacity
import java.io.Serializable
import java.util.Arrays

class d0_2<E>(@JvmField val b: Comparator<E>, @JvmField val c: Array<Any?>) :
    Serializable {

    // Rebuilds the sorted set from the stored comparator and elements
    fun readResolve(): Any {
        kotlin.jvm.internal.o_2.g(4, "initialCapacity")
        var contents = arrayOfNulls<Any>(4)
        val comparator = b
        val elements = c
        val length = elements.size
        kotlin.jvm.internal.o_2.f(length, elements)
        val size = length + 0
        // For example, with 10 elements the 4-slot array is replaced by a copy sized by
        // Capacity.grow(4, 10) before the elements are copied in.
        if (4 < size) {
            contents = Arrays.copyOf(contents, Capacity.grow(4, size))
        }
        System.arraycopy(elements, 0, contents, 0, length)
        val set = e0_2.n(size, comparator, contents)
        set.size
        return set
    }

    companion object {
        /**
         * With a fixed serialVersionUID, this form does not depend on a computed UID.
         */
        private const val serialVersionUID = 0L
    }
}
