package components

/**
 * The side of the long-press tooltip bubble that carries its arrow (TooltipTextWithBubble). Its
 * pieces name it Corner (CornerCutPathDrawer, which draws the notch on that side, in this entry
 * order) and Anchor (OffsetLayout).
 */
enum class CornerCut { Left, Right, Top, Bottom, BottomRight }
