/*
 * Packs an item's sync and UI status into one Int of bit flags, starting as DIRTY unless another
 * code is passed. SERVER and DIRTY track server sync, and SELECTED and HIDDEN are UI-only. The
 * set, clear and toggle methods flip single bits. onSync marks the item as synced, and copyUiFlags
 * carries selection and visibility over from another state.
 */
package com.belnovo.org.props

class PropState(private var code: Int = DIRTY) {
    companion object {
        //server sourced
        const val SERVER = 1

        //can change
        const val DIRTY = (1 shl 1)
        const val REMOVED = (1 shl 2)

        //just ui
        const val SELECTED = (1 shl 4)
        const val HIDDEN = (1 shl 5)

        val UI_FLAGS = SELECTED or HIDDEN
    }

    fun isDirty() = code and DIRTY != 0
    fun isSelected() = code and SELECTED != 0
    fun isHidden() = code and HIDDEN != 0
    fun isVisible() = !isHidden()

    fun setDirty() {
        code = code or DIRTY
    }

    fun setSelected() {
        code = code or SELECTED
    }

    fun setHidden() {
        code = code or HIDDEN
    }

    fun clearSelected() {
        code = code.and(SELECTED.inv())
    }

    fun clearHidden() {
        code = code.and(HIDDEN.inv())
    }

    fun toggleSelected() {
        if (isSelected()) clearSelected() else setSelected()
    }

    fun toggleHidden() {
        if (isHidden()) clearHidden() else setHidden()
    }

    fun onSync() {
        // Sets SERVER and clears DIRTY; SELECTED, HIDDEN and REMOVED keep their values.
        code = code.or(SERVER).and(DIRTY.inv())
    }

    fun copyUiFlags(src: PropState) {
        // Keeps every non-UI bit of this state and takes only SELECTED and HIDDEN from src, e.g.
        // this 0b10 (DIRTY) and src 0b110000 give 0b110010.
        code = code.and(UI_FLAGS.inv()).or(src.code.and(UI_FLAGS))
    }

    fun toInt(): Int {
        return code
    }

    override fun toString(): String {
        return "Srv:%d Dty:%d Sel:%d Hid:%d".format(
            if (code and SERVER == 0) 0 else 1,
            if (code and DIRTY == 0) 0 else 1,
            if (code and SELECTED == 0) 0 else 1,
            if (code and HIDDEN == 0) 0 else 1,
        )
    }
}
