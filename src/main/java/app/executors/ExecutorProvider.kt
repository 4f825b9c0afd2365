/*
 * Supplies executor-backed dispatchers from a component container. Each of the four shared
 * instances in the companion asks the container passed to create for the Executor registered under
 * one qualifier, and returns what c_2.g0 makes of it as an ExecutorDispatcher.
 */
package app.executors

import androidx.appcompat.widget.o4_2
import com.bumptech.glide.c_2
import components.ComponentFactory
import components.Qualified
import coroutines.ExecutorDispatcher
import qualifiers.Background
import qualifiers.Blocking
import qualifiers.Lightweight
import qualifiers.UiThread
import java.util.concurrent.Executor

/**
 * Component factory that looks up the [Executor] registered under one of four qualifiers
 * and wraps it as a dispatcher.
 */
class ExecutorProvider(@JvmField val kind: Int) : ComponentFactory<Any> {
    companion object {

        @JvmField
        val blocking : ExecutorProvider = ExecutorProvider(0)

        @JvmField
        val lightweight : ExecutorProvider = ExecutorProvider(1)

        @JvmField
        val background : ExecutorProvider = ExecutorProvider(2)

        @JvmField
        val ui : ExecutorProvider = ExecutorProvider(3)
    }

    fun provideExecutor(c: o4_2): ExecutorDispatcher {
        // Kinds 0 to 2 resolve Blocking, Lightweight and Background, and any other kind, negative
        // ones included, resolves UiThread.
        return when(this.kind) {
            // The cast throws if the container returns something that is not an Executor.
            0 -> c_2.g0(c.f(Qualified(Blocking::class.java, Executor::class.java)) as Executor)
            1 -> c_2.g0(c.f(Qualified(Lightweight::class.java, Executor::class.java)) as Executor)
            2 -> c_2.g0(c.f(Qualified(Background::class.java, Executor::class.java)) as Executor)
            else -> c_2.g0(c.f(Qualified(UiThread::class.java, Executor::class.java)) as Executor)
        }
    }

    /**
     * Every kind makes the same call; the kind matters only inside provideExecutor.
     */
    override fun create(c: o4_2): Any {
        return when(this.kind) {
            0 -> this.provideExecutor(c)
            1 -> this.provideExecutor(c)
            2 -> this.provideExecutor(c)
            else -> this.provideExecutor(c)
        }
    }
}
