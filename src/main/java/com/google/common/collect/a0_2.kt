/*
 * Keeps one shared FieldAccessor, built once from b0_2's class and the name emptySet.
 */
package com.google.common.collect

import reflection.FieldAccessor

public abstract class a0_2 {
    companion object {
        @JvmField
        val a: FieldAccessor = kotlin.jvm.internal.o_2.v(b0_2::class.java, "emptySet")
    }
}
