package callbacks

/** An action a dialog runs when its button is pressed. */
fun interface Action {
    fun run()
}
