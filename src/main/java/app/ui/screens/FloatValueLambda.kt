package app.ui.screens

import b1.h_2

/**
 * The value is read on every call, not captured once. The call throws if the value is not a
 * Number.
 */
fun FloatValueLambda(lottieAnimatable: h_2): () -> Float = {
    (lottieAnimatable.value as Number).toFloat()
}
