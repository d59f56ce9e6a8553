/*
 * Builds Compose state holders chosen by an integer index. Each invoke call creates a new
 * MutableState, so callers that share one factory instance still get separate state objects. The
 * companion keeps one ready-made factory for each index from 0 through 15, named after the initial
 * value it produces.
 */
package app.ui.screens

import androidx.compose.runtime.mutableStateOf
import java.util.Date

class MutableStateFactory(private val index: Int) : () -> Any? {
    /**
     * The result is typed Any?, so callers must cast it. Index 2 records the Date at the moment
     * invoke runs, not when the factory was built. Index 13 returns Unit rather than a state. Any
     * index outside 0..14, including the companion's 15, falls to the else branch and gets a null
     * state.
     */
    override fun invoke(): Any? = when(index){
        0 -> mutableStateOf(false)
        1 -> mutableStateOf(false)
        2 -> mutableStateOf(Date())
        3 -> mutableStateOf<Any?>(null)
        4 -> mutableStateOf(false)
        5 -> mutableStateOf<Any?>(null)
        6 -> mutableStateOf<Boolean>(false)
        7 -> mutableStateOf<Any?>(null)
        8 -> mutableStateOf<Boolean>(false)
        9 -> mutableStateOf(false)
        10 -> mutableStateOf(false)
        11 -> mutableStateOf(false)
        12 -> mutableStateOf<Any?>(null)
        13 -> Unit
        14 -> mutableStateOf(false)

        else -> mutableStateOf(null)
    }

    companion object {
        val falseStateOne = MutableStateFactory(0)
        val falseStateTwo = MutableStateFactory(1)
        val dateState = MutableStateFactory(2)
        val nullStateOne = MutableStateFactory(3)
        val falseStateThree = MutableStateFactory(4)
        val nullStateTwo = MutableStateFactory(5)
        val falseStateFour = MutableStateFactory(6)
        val nullStateThree = MutableStateFactory(7)
        val falseStateFive = MutableStateFactory(8)
        val falseStateSix = MutableStateFactory(9)
        val falseStateSeven = MutableStateFactory(10)
        val falseStateEight = MutableStateFactory(11)
        val nullStateFour = MutableStateFactory(12)
        val unitState = MutableStateFactory(13)
        val falseStateNine = MutableStateFactory(14)
        val nullStateFive = MutableStateFactory(15)
    }
}
