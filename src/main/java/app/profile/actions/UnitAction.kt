package app.profile.actions

// Empty callbacks for dialog buttons and dismissal.
class UnitAction(private val id: Int) : () -> Unit {
    override fun invoke() {
        when(id) {
            CLOSE.id -> {}
            DISMISS.id -> {}
        }
    }
    companion object {
        val CLOSE = UnitAction(0)
        val DISMISS = UnitAction(1)
    }
}
