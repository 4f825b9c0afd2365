/*
 * Stores the arguments of one of two composable calls and replays that call when invoked with a
 * Composer and an Int. The first constructor stores a NavController, NavGraph, alignment and four
 * callbacks for AppComposables.hostWithGraph. The second stores a ListStateHolder, enter and exit
 * animations and two content lambdas for d_2.r. Both constructors fill the same untyped fields,
 * and caseIndex decides which types invoke casts them back to, so each field's meaning depends on
 * the constructor used.
 */
package app.ui.compose

import app.animation.ListStateHolder
import app.lambdas.EnterAnimation
import app.lambdas.ExitAnimation
import app.layout.ContentAlignment
import app.layout.LayoutModifier
import app.navigation.NavController
import app.navigation.NavGraph
import app.resources.ChallengeLevelResources
import app.runtime.Composer
import app.ui.components.AppComposables
import com.bumptech.glide.d_2
import com.cyvazo.AppHelpers
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda

class ComposableCallLambda : Lambda<Unit>, Function2<Any?, Any?, Unit> {
    /**
     * Selects the branch in invoke; the first constructor takes it from the caller, the second
     * sets 3.
     */
    private val caseIndex: Int
    /**
     * Typed as Any? because it holds a NavController or a ListStateHolder, depending on the
     * constructor.
     */
    private val scope: Any?
    private val owner: Any?
    private val modifierHolder: LayoutModifier
    private val provider: Any?
    private val onClick: Function1<Any, Unit>
    private val content: Function<*>
    /**
     * The second constructor sets this to null; the hostWithGraph branches cast it to a nullable
     * function, so null passes there too.
     */
    private val extra: Any?
    private val footer: Function<*>
    /**
     * Reaches the call with bit 0 set, while defaultFlags is passed on unchanged.
     */
    private val changedFlags: Int
    private val defaultFlags: Int

    constructor(scope: NavController, owner: NavGraph, modifierHolder: LayoutModifier, provider: ContentAlignment, onClick: Function1<Any, Unit>, content: Function1<Any, Unit>, extra: Function1<Any, Unit>, footer: Function1<Any, Unit>, changedFlags: Int, defaultFlags: Int, caseIndex: Int) : super(2) {
        this.caseIndex = caseIndex
        this.scope = scope
        this.owner = owner
        this.modifierHolder = modifierHolder
        this.provider = provider
        this.onClick = onClick
        this.content = content
        this.extra = extra
        this.footer = footer
        this.changedFlags = changedFlags
        this.defaultFlags = defaultFlags
    }

    constructor(scope: ListStateHolder, onClick: Function1<Any, Unit>, modifierHolder: LayoutModifier, owner: EnterAnimation, provider: ExitAnimation, content: Function2<Any, Any, Unit>, footer: Function3<Any, Any, Any, Unit>, changedFlags: Int, defaultFlags: Int) : super(2) {
        this.caseIndex = 3
        this.scope = scope
        this.onClick = onClick
        this.modifierHolder = modifierHolder
        this.owner = owner
        this.provider = provider
        this.content = content
        this.extra = null
        this.footer = footer
        this.changedFlags = changedFlags
        this.defaultFlags = defaultFlags
    }

    // Cases 0 to 2 come from the first constructor, every other index from the second.
    override fun invoke(p1: Any?, p2: Any?) {
        // The Composer must come first and an Int second; any other types make these casts throw
        // ClassCastException.
        val composer = p1 as Composer
        val i = p2 as Int
        // Setting bit 0 turns changedFlags 4 into 5 and leaves 5 as 5; both calls receive the
        // normalized result.
        val flaggedChanged = ChallengeLevelResources.normalizeFlags(this.changedFlags or 1)
        when (this.caseIndex) {
            // Cases 0, 1 and 2 make the same hostWithGraph call with the same arguments.
            0 -> {
                AppComposables.hostWithGraph(this.scope as NavController, this.owner as NavGraph, this.modifierHolder, this.provider as ContentAlignment, this.onClick, this.content as Function1<Any, Unit>, this.extra as Function1<Any, Unit>?, this.footer as Function1<Any, Unit>, composer, flaggedChanged, this.defaultFlags)
                Unit
            }
            1 -> {
                AppComposables.hostWithGraph(this.scope as NavController, this.owner as NavGraph, this.modifierHolder, this.provider as ContentAlignment, this.onClick, this.content as Function1<Any, Unit>, this.extra as Function1<Any, Unit>?, this.footer as Function1<Any, Unit>, composer, flaggedChanged, this.defaultFlags)
                Unit
            }
            2 -> {
                AppComposables.hostWithGraph(this.scope as NavController, this.owner as NavGraph, this.modifierHolder, this.provider as ContentAlignment, this.onClick, this.content as Function1<Any, Unit>, this.extra as Function1<Any, Unit>?, this.footer as Function1<Any, Unit>, composer, flaggedChanged, this.defaultFlags)
                Unit
            }
            else -> {
                AppHelpers.ignore(this.extra)
                // Each cast matches a type the second constructor stored; a field holding any
                // other type throws ClassCastException here.
                d_2.r(this.scope as ListStateHolder, this.onClick, this.modifierHolder, this.owner as EnterAnimation, this.provider as ExitAnimation, this.content as Function2<Any, Any, Unit>, this.footer as Function3<Any, Any, Any, Unit>, composer, flaggedChanged, this.defaultFlags)
                Unit
            }
        }
    }
}
