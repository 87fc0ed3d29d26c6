// Stand-in for the UI library's side sheet behaviour: its state, its drag helper and its settling tracker.
package com.google.android.material.sidesheet

import android.os.Handler
import android.os.Looper
import app.dispatch.SwitchTask

class SideSheetBehavior(var h: Int, val i: DragHelper?) {
    fun s(state: Int) {
        h = state
    }

    /** Moves the sheet one of its steps; true while it is still settling. */
    class DragHelper(var steps: Int) {
        fun f() = steps-- > 0
    }

    class c_2(val `this$0`: SideSheetBehavior) {
        var a = 0
        var b = false

        fun a(state: Int) {
            a = state
            if (!b) {
                Handler(Looper.getMainLooper()).post(SwitchTask(1, this))
                b = true
            }
        }
    }
}
