/*
 * A volatile process-wide flag, so a write on one thread is visible to the others.
 */
package unnamed

/** Whether an ad is on screen now. */
object AdStateHolder {
    @Volatile
    private var showing = false

    fun setShowing(showing: Boolean) {
        this.showing = showing
    }
}
