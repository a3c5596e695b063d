package unnamed

object CollectionUtils {
    fun <T> asList(array: Array<T>): List<T> = array.toList()
}
