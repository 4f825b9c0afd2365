/*
 * Four-argument function whose behavior depends on kind. Kind 0 runs stored content for an
 * ItemScope. Kind 1 resolves a Typeface from weight and style values through the owner's resolver.
 * Any other kind hands the query to a cache and returns an SQLiteCursor.
 */
package app.ui.lambdas

import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteQuery
import android.graphics.Typeface
import kotlin.jvm.internal.Lambda

class MultiFunction4Lambda(
    val payload: Any?,
    val kind: Int,
) : Lambda<Any?>(4), Function4<Any?, Any?, Any?, Any?, Any?> {
    override fun invoke(obj0: Any?, obj1: Any?, obj2: Any?, obj3: Any?): Any? {
        when (kind) {
            0 -> {
                val state: ItemScope = obj0 as ItemScope
                val o = obj2 as v0.o_2
                val changed = obj3 as Int
                var intChanged = changed
                // When bits 1 to 3 of changed are clear, 4 or 2 is added depending on whether
                // o.g(state) returns true.
                if (changed and 0xe == 0) {
                    intChanged = intChanged or if ((o as v0.s_2).g(state)) 4 else 2
                }
                // Content runs unless the masked bits equal 0x82 and o.B() is true; in that case
                // o.P() is called instead. Only bits 1 to 3 (and 14) reach the content. Example:
                // intChanged 0x84 masks to 0x80, so content runs.
                if (intChanged and 0x28b != 0x82 || !(o as v0.s_2).B()) {
                    val content = payload as Function3<Any?, Any?, Int, Any?>
                    content.invoke(state, o, intChanged and 14)
                } else {
                    (o as v0.s_2).P()
                }
                return Unit
            }
            1 -> {
                val fontWeight: p2.g_2 = obj0 as p2.g_2
                val style: p2.n_2 = obj1 as p2.n_2
                val weightValue = (obj2 as p2.l_2).a
                val styleValue = (obj3 as p2.m_2).a
                val owner = payload as s2.d_2
                val resolved = (owner.e as p2.h_2).b(fontWeight, style, weightValue, styleValue)
                // A result that is not a v_2 is wrapped in a new o8.u_2 linked to the previous
                // owner.j, stored back as owner.j, and its g field is returned. A v_2 returns its
                // d field directly.
                return if (resolved !is p2.v_2) {
                    val previous = owner.j
                    val holder = o8.u_2(resolved, previous)
                    owner.j = holder
                    holder.g as Typeface
                } else {
                    resolved.d as Typeface
                }
            }
            else -> {
                val driver: SQLiteCursorDriver = obj1 as SQLiteCursorDriver
                val query: String = obj2 as String
                val sqlQuery: SQLiteQuery? = obj3 as SQLiteQuery?
                val cache: t7.f_2 = payload as t7.f_2
                // sqlQuery must not be null. A null value throws NullPointerException before the
                // cursor is built.
                cache.d(p7.t_2(sqlQuery!!))
                return SQLiteCursor(driver, query, sqlQuery)
            }
        }
    }
}
