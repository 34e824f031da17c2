package com.l4digital.fastscroll

/**
 * Stand-in for the FastScroll library's FastScroller (io.github.l4digital:fastscroll is not
 * served). Only its SectionIndexer is used: an adapter names the section of a position, which the
 * real scroller shows in its bubble.
 */
class FastScroller private constructor() {
    interface SectionIndexer {
        fun getSectionText(position: Int): CharSequence?
    }
}
