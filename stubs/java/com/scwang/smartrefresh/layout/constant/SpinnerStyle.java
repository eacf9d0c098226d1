// Stand-in for SmartRefreshLayout 1.x (library not served): how a header/footer moves while pulled.
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    /** Moves in with the pull. */
    Translate,
    /** Stretches with the pull. */
    Scale,
    /** Stays fixed behind the content, revealed as the content moves. */
    FixedBehind,
    /** Stays fixed in front of the content. */
    FixedFront,
    /** Covers the whole layout. */
    MatchLayout
}
