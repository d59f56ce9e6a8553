package app.ui.screens

import androidx.compose.runtime.Composable
import com.talravel.todomaster.domain.model.FAQItem
import com.talravel.todomaster.domain.model.FontProperties

/** The editor's formatting toggles (EditorControls) under the name ComposeDispatchLambda calls them by. */
@Composable
fun editorControls(props: FontProperties) = EditorControls(fontProperties = props)

/** A FAQ card (FaqCardContent) under the name ComposeDispatchLambda calls it by. */
@Composable
fun faqCardContent(faqs: FAQItem) = FaqCardContent(item = faqs)
