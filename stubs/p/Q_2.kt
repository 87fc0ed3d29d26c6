// Plain stand-in: c(flag) keeps the flag it is given.
package p

class Q_2 {
    var flag: Boolean? = null

    fun c(flag: Boolean) {
        this.flag = flag
    }
}
