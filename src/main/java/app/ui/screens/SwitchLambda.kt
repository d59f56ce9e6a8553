package app.ui.screens

/** The shared lambdas LazyRowContent's items call reads (LazyItemLambdas): no key mapper, as items(list) without a key. */
object SwitchLambda {
    val keySelector: ((Int) -> Any)? = null
    val nullResult5: LazyItemLambdas = LazyItemLambdas.nullResult5
}
