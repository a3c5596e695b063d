// Stand-in: the app's strings are hidden and are not decoded here. Every call answers the one placeholder
// "gray", a colour that Color.parseColor takes and the name of the placeholder Lottie asset src/main/assets/gray.
package unnamed

object StringDecoder {
    fun decode(data: ByteArray, key: ByteArray): String = "gray"
}
