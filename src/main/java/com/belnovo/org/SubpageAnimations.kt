/*
 * Pairs enter and exit animation resources for forward, backward and replacing subpage
 * transitions.
 */
package com.belnovo.org

enum class SubpageAnimations(val enter: Int, val exit: Int) {
    FORWARD(R.anim.enter_from_right, R.anim.exit_to_left),
    BACKWARD(R.anim.enter_from_left, R.anim.exit_to_right),
    REPLACE(R.anim.fade_in, R.anim.fade_out)
}
