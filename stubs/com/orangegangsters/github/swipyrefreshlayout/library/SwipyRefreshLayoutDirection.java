// Stand-in for SwipyRefreshLayout's direction enum (OrangeGangsters SwipyRefreshLayout 1.2.3): the
// served 1.2.3 cannot run on support-v4 r7 (its constructor calls a ViewCompat method r7 lacks).
package com.orangegangsters.github.swipyrefreshlayout.library;

public enum SwipyRefreshLayoutDirection {
    /**
     * Lacks the library's BOTH.
     */
    TOP, BOTTOM
}
