// Plain stand-in for the UI library's time picker part: f() only counts its calls.
package com.google.android.material.timepicker

class c_2 {
    var calls = 0

    fun f() {
        calls++
    }
}
