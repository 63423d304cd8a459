package app.callbacks

import java.util.TimerTask

/** The session's one-second tick (kind 0): each tick polls the timer, which writes new events. */
class SessionTimerTask(private val timer: SessionTimer, private val kind: Int) : TimerTask() {
    override fun run() {
        timer.poll()
    }
}
