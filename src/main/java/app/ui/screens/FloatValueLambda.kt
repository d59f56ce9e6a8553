package app.ui.screens

import com.airbnb.lottie.compose.LottieAnimatable as h_2

/**
 * The value is read on every call, not captured once. The call throws if the value is not a
 * Number.
 */
fun FloatValueLambda(lottieAnimatable: h_2): () -> Float = {
    (lottieAnimatable.value as Number).toFloat()
}
