/*
 * Runs one of several no-argument computations, with receiver and argument cast to whatever the
 * chosen kind expects, so a mismatched pair fails with ClassCastException on the first invoke.
 * Some kinds answer directly in invoke; others go to helper functions that switch on kind again,
 * so each helper's else branch serves the second kind routed to it (10, 8, 17 and 19). Kinds not
 * listed in invoke, such as 7 or anything above 20, end in runListener's else branch. Results are
 * returned as Any?, and callers must know the type for their kind.
 */
package app.dispatch

import android.content.Context

import bg.t_2

import cg.g0_2
import cg.p1_2

import com.facebook.appevents.j_2

import dg.l_2

import gf.s0_2
import gf.v_2

import he.a2_2
import he.i0_2
import he.t1_2

import java.io.IOException
import java.util.ArrayList

import jh.b0_2
import jh.r_2

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.h0_2
import kotlin.jvm.internal.o_2

import md.u_2

import ne.c0_2
import ne.x_2

import o0.l1_2

import ve.a0_2

import wg.n_2

import yf.j0_2
import yf.m_2

import yg.z0_2
import yg.z_2

// Several no-argument lambdas merged into one class; [kind] picks the body that runs.
class DispatchingLambda : Lambda<Any?>, Function0<Any?> {
    /**
     * Fixed at construction; the same value picks both the invoke branch and the branch inside any
     * helper it calls.
     */
    val kind: Int
    /**
     * Both receiver and argument are untyped and are cast afresh on every call.
     */
    val receiver: Any?
    val argument: Any?

    constructor(kind: Int, receiver: Any?, argument: Any?) : super(0) {
        this.kind = kind
        this.receiver = receiver
        this.argument = argument
    }

    /**
     * Kind 9 passes the argument's annotations, and kind 10, through else, passes the argument
     * itself; both read b and f from the g_2 receiver and call fVar.q.b with owner.value.
     */
    fun typeQualifiers(): a0_2 = when (kind) {
        9 -> {
            val dependencies = receiver as androidx.fragment.app.g_2
            val deserializedMemberScope = argument as ne.i_2
            dependencies.let {
                val fVar = it.b as ye.a_2
                val owner = it.f as ld.i_2
                fVar.q.b(owner.value as a0_2, deserializedMemberScope.annotations)
            }
        }
        else -> {
            val dependencies2 = receiver as androidx.fragment.app.g_2
            val jVar = argument as oe.h_2
            dependencies2.let {
                val fVar = it.b as ye.a_2
                val owner2 = it.f as ld.i_2
                fVar.q.b(owner2.value as a0_2, jVar)
            }
        }
    }

    /**
     * Kind 18 returns the receiver's d when it is non-null; otherwise it builds a z_2 sized by the
     * entry count and registers each entry name with false, so three entries give z_2(name, 3) and
     * three j calls. Kind 19 builds its result through j_2.T from the receiver string.
     */
    fun descriptor(): wg.g_2 = when (kind) {
        18 -> {
            val dependencies4 = receiver as yg.a0_2
            var memberScope = dependencies4.d as wg.g_2?
            if (memberScope == null) {
                val name = argument as String
                val entries = dependencies4.c as Array<out Enum<*>>
                val typeEnumConstructor = z_2(name, entries.size)
                memberScope = typeEnumConstructor
                for (entry in entries) {
                    typeEnumConstructor.j(entry.name, false)
                }
            }
            memberScope
        }
        else -> j_2.T(
            receiver as String,
            n_2.d,
            emptyArray<wg.g_2>(),
            z0_2(argument as yg.a0_2, 0),
        )
    }

    /**
     * Kind 5 builds its result from the settings module; kind 8, through else, goes through the
     * receiver's c().e().j chain.
     */
    fun defaultType(): g0_2 = when (kind) {
        5 -> {
            val settings = receiver as me.p_2
            val module = settings.g().a
            ia.c_2.q(module, me.f_2.h, s2.h_2(argument as t_2, settings.g().a)).h()
        }
        else -> (receiver as androidx.fragment.app.g_2).c().e().j((argument as we.b_2).a).h()
    }

    /**
     * Kind 14 copies its iterable into a new List. Kind 17, through else, treats a null l.e.value
     * as empty and so yields an empty list, else maps each element with B0.
     */
    fun computeList(): List<*> = when (kind) {
        13 -> {
            val a = receiver as j0_2
            (a.a.c as m_2).e.j(argument as s0_2, a.a.d as if_.f_2)
        }
        14 -> {
            val dependencies3 = receiver as ag.j_2
            ((dependencies3.n.c as m_2).e.h(dependencies3.y, argument as v_2) as Iterable<*>).toList()
        }
        15 -> {
            receiver as cg.f_2
            val types = (argument as cg.j_2).g() as Iterable<*>
            // the receiver passed on here is always null, so this throws
            Intrinsics.checkNotNullParameter(null, "<this>")
            Intrinsics.checkNotNullParameter(types, "types")
            val refined = ArrayList<Any?>(if (types is Collection<*>) types.size else 10)
            val iterator = types.iterator()
            if (iterator.hasNext()) {
                iterator.next() as cg.a0_2
                throw NullPointerException()
            }
            refined
        }
        else -> {
            val l = receiver as l_2
            val defaultTypeParameterBounds = argument as dg.i_2
            val value = (l.e.value as List<p1_2>?) ?: emptyList()
            value.map { next: p1_2 -> next.B0(defaultTypeParameterBounds) }
        }
    }

    override fun invoke(): Any? = when (kind) {
        // The file name is the argument's a followed by ".preferences_pb", for example "x" gives
        // "x.preferences_pb".
        0 -> o_2.p(receiver as Context, "${(argument as b_2).a}.preferences_pb")
        1 -> {
            val owner = receiver as i0_2
            val container = owner.h
            val memberName = argument as String
            val signature = owner.i
            // The JVM constructor name "<init>" takes candidates from container.i(); any other
            // name is looked up by name through container.j.
            val members: Collection<x_2> = if (memberName == "<init>") {
                (container.i() as Iterable<x_2>).toList()
            } else {
                container.j(lf.f_2.e(memberName)) as Collection<x_2>
            }
            // A candidate is kept only when its computed signature equals owner.i exactly.
            val filtered = members.filter { a2_2.c(it).a() == signature }
            // Anything but exactly one match throws t1_2 listing every candidate, not only the
            // matches, one per line, or " no members found" when there are none; two matching
            // overloads therefore also throw.
            if (filtered.size != 1) {
                val joinToString = members.joinToString(separator = "\n", transform = l1_2.q)
                val msg = "Function '$memberName' (JVM signature: $signature) not resolved in $container:" +
                    (if (joinToString.isEmpty()) " no members found" else "\n$joinToString")
                throw t1_2(msg)
            }
            filtered.single()
        }
        2 -> {
            val cls: Class<*> = receiver as Class<*>
            val values = argument as Map<*, *>
            // Yields "@" + canonical name + the map entries in parentheses joined by ", ", so an
            // empty map gives "@Name()"; a null canonical name is appended as "null".
            buildString {
                append('@')
                append(cls.canonicalName)
                values.entries.joinTo(this, ", ", "(", ")", transform = l1_2.v)
            }
        }
        3 -> {
            val typeParameter = receiver as me.f_2
            val module = typeParameter.a
            val containingDeclaration = typeParameter.b.invoke(module) as ne.m_2
            val storageManager = argument as t_2
            // Kind 3 builds a qe.n_2 with fixed ABSTRACT modality and INTERFACE kind, using
            // argument as the storage manager.
            val constructedClassDescriptor = qe.n_2(
                containingDeclaration,
                me.f_2.g,
                c0_2.ABSTRACT,
                ne.h_2.INTERFACE,
                u_2.b(module.e().f()),
                storageManager,
            )
            // u0 runs before return, so callers get an already initialised object.
            constructedClassDescriptor.u0(me.a_2(storageManager, constructedClassDescriptor), md.i0_2.b, null)
            constructedClassDescriptor
        }
        4 -> {
            val builtIns = receiver as me.j_2
            // Kind 4 builds an me.p_2 from the builtIns' l(), the argument and a z0.a0_2 bound to
            // builtIns with 14.
            me.p_2(
                builtIns.l(),
                argument as t_2,
                z0.a0_2(builtIns, 14),
            )
        }
        5 -> defaultType()
        6 -> {
            val dependencies = receiver as ze.i_2
            dependencies.let {
                // rebuilds the resolver context of the class around a copy of its components
                val aVar = it.m.b as ye.a_2
                val a = aVar.a
                val b = aVar.b
                val c = aVar.c
                val d = aVar.d
                val e = aVar.e
                val f = aVar.f
                val h = aVar.h
                val i = aVar.i
                val j = aVar.j
                val k = aVar.k
                val l = aVar.l
                val m = aVar.m
                val n = aVar.n
                val o = aVar.o
                val p = aVar.p
                val q = aVar.q
                val r = aVar.r
                val s = aVar.s
                val t = aVar.t
                val u = aVar.u
                val v = aVar.v
                val w = aVar.w
                // The constructor gets 22 of aVar's fields in alphabetical order, g not among
                // them; a change to ye.a_2's fields requires changing this call.
                val components = ye.a_2(a, b, c, d, e, f, h, i, j, k, l, m, n, o, p, q, r, s, t, u, v, w)

                // The new ze.i_2 keeps the old containingDeclaration and k; only the last value
                // comes from argument, which may be null.
                ze.i_2(
                    androidx.fragment.app.g_2(
                        components,
                        it.m.c as ye.g_2,
                        it.m.d as ld.i_2
                    ),
                    it.containingDeclaration,
                    it.k,
                    argument as ne.g_2?,
                )
            }
        }
        8 -> defaultType()
        9 -> typeQualifiers()
        10 -> typeQualifiers()
        // Kind 11 pairs the receiver's a with the argument.
        11 -> ze.q_2(
            (receiver as ye.d_2).a,
            argument as te.a0_2
        )
        12 -> {
            val classFinder = ((receiver as androidx.fragment.app.g_2).b as ye.a_2).b
            val packageFqName = (argument as ze.v_2).o.g
            null
        }
        13 -> computeList()
        14 -> computeList()
        15 -> computeList()
        // Kind 16 invokes the argument's d and hands the result to the receiver's a.
        16 -> (receiver as dg.i_2).a((argument as cg.d0_2).d.invoke() as fg.f_2)
        17 -> computeList()
        18 -> descriptor()
        19 -> descriptor()
        20 -> {
            runListener()
            Unit
        }
        else -> {
            runListener()
            Unit
        }
    }

    /**
     * Kind 20 calls the receiver's c.a with the receiver itself and n.b. Every other kind calls
     * c.c on the argument; an IOException there is logged at level 4 with the receiver's f, then
     * the argument's c is called with PROTOCOL_ERROR.
     */
    fun runListener() {
        when (kind) {
            20 -> {
                val cod = this.receiver as r_2
                val n = argument as h0_2
                cod.c.a(cod, (n.b as b0_2))
            }
            else -> {
                try {
                    (receiver as r_2).c.c(argument as jh.x_2)
                } catch (e: IOException) {
                    kh.l_2.i(4, "Http2Connection.Listener failure for ${(receiver as r_2).f}", e)
                    try {
                        (argument as jh.x_2).c(jh.b_2.PROTOCOL_ERROR, e)
                    } catch (ignored: IOException) {
                    }
                }
            }
        }
    }
}
