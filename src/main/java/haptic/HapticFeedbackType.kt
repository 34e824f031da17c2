package haptic

/**
 * Inline value class wraps a single Int, so equality compares that Int and no object is allocated
 * where the type is used directly.
 */
@JvmInline
value class HapticFeedbackType internal constructor(@Suppress("unused") private val value: Int) {

    /**
     * Matching compares the wrapped Int against each platform constant in order, so if two
     * constants share a value the first listed name wins. Any Int matching none of them prints
     * "Invalid".
     */
    override fun toString(): String =
        when (this) {
            Confirm -> "Confirm"
            ContextClick -> "ContextClick"
            GestureEnd -> "GestureEnd"
            GestureThresholdActivate -> "GestureThresholdActivate"
            KeyboardTap -> "KeyboardTap"
            LongPress -> "LongPress"
            Reject -> "Reject"
            SegmentFrequentTick -> "SegmentFrequentTick"
            SegmentTick -> "SegmentTick"
            TextHandleMove -> "TextHandleMove"
            ToggleOff -> "ToggleOff"
            ToggleOn -> "ToggleOn"
            VirtualKey -> "VirtualKey"
            else -> "Invalid"
        }

    // Each getter reads the platform value on every access.
    internal companion object {
        /**
         * Confirm and the other members without their own doc comment return the matching
         * HapticConstants value unchanged.
         */
        val Confirm: HapticFeedbackType
            get() = HapticConstants.confirm

        val ContextClick: HapticFeedbackType
            get() = HapticConstants.contextClick

        /** Haptic feedback when a gesture has finished */
        val GestureEnd: HapticFeedbackType
            get() = HapticConstants.gestureEnd

        /** Haptic feedback when a gesture crosses a threshold */
        val GestureThresholdActivate: HapticFeedbackType
            get() = HapticConstants.gestureThresholdActivate

        /** Haptic feedback when a virtual key in a keyboard is tapped */
        val KeyboardTap: HapticFeedbackType
            get() = HapticConstants.keyboardTap

        val LongPress: HapticFeedbackType
            get() = HapticConstants.longPress

        val Reject: HapticFeedbackType
            get() = HapticConstants.reject

        /** Haptic feedback for frequent segment ticks */
        val SegmentFrequentTick: HapticFeedbackType
            get() = HapticConstants.segmentFrequentTick

        /** Haptic feedback for each segment tick */
        val SegmentTick: HapticFeedbackType
            get() = HapticConstants.segmentTick

        /** Haptic feedback when text handles move */
        val TextHandleMove: HapticFeedbackType
            get() = HapticConstants.textHandleMove

        /** Haptic feedback for on -> off toggle interaction */
        val ToggleOff: HapticFeedbackType
            get() = HapticConstants.toggleOff

        /** Haptic feedback for off -> on toggle interaction */
        val ToggleOn: HapticFeedbackType
            get() = HapticConstants.toggleOn

        val VirtualKey: HapticFeedbackType
            get() = HapticConstants.virtualKey

        /**
         * Builds a new list on each call, in the same order as the toString branches. Values are
         * not deduplicated, so equal platform constants appear more than once.
         */
        fun values(): List<HapticFeedbackType> =
                listOf(
                    Confirm,
                    ContextClick,
                    GestureEnd,
                    GestureThresholdActivate,
                    KeyboardTap,
                    LongPress,
                    Reject,
                    SegmentFrequentTick,
                    SegmentTick,
                    TextHandleMove,
                    ToggleOff,
                    ToggleOn,
                    VirtualKey,
                )
    }
}
