package components

/** The corner of the long-press tooltip bubble that carries its arrow (TooltipTextWithBubble). */
enum class CornerCut { BottomRight }
