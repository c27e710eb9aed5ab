package com.lannezo.ringringstore.observable

import android.app.Application
import android.os.Looper
import com.lannezo.ringringstore.viewmodel2.StatefulViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LivePropertyTest {

    data class State(val title: String, val count: Int)

    class TitleViewModel : StatefulViewModel<State>(State("first", 0)) {
        val title: LiveProperty<State, String> by selectProperty(State::title)
        val count: LiveProperty<State, Int> by selectPropertyWithMutator(State::count) { state, count -> state.copy(count = count) }

        fun rename(title: String) = updateState { it.copy(title = title) }
    }

    @Test
    fun stateReachesTheLivePropertyObserverAndSetValueWritesThrough() {
        val viewModel = TitleViewModel()
        val titles = mutableListOf<String>()
        viewModel.title.observeForever { titles += it }

        viewModel.rename("second")
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("first", "second"), titles)
        assertEquals("second", viewModel.state.title)

        viewModel.count.value = 5
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(5, viewModel.state.count)
        assertEquals(5, viewModel.count.value)
        assertEquals(listOf("first", "second"), titles)
    }
}
