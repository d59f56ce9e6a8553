/*
 * Wraps a Lottie animatable in a getter that reads its current value as a Float at each call.
 */
package app.ui.screens

import com.airbnb.lottie.compose.LottieAnimatable

fun FloatValueLambda(lottieAnimatable: LottieAnimatable): () -> Float = {
    (lottieAnimatable.value as Number).toFloat()
}
