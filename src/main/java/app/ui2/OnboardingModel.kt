package app.ui2

/** One onboarding page: its image (a drawable id), title and description. */
class OnboardingModel(val image: Int, val title: String, val description: String)
