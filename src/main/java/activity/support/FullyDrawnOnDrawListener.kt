/*
 * Draw listener that holds a presentNow callback until the activity's decor view next draws, then
 * runs it during that draw. execute stores the callback and then either invalidates the decor view
 * or posts TaskRunnable(this, 4); registerDrawListener attaches the listener at most once. After
 * the fully drawn report, or after 10 seconds with nothing pending, onDraw clears the flag and
 * posts run, which detaches it.
 */
package activity.support

import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewTreeObserver

import androidx.activity.ComponentActivity

import app.dispatch.TaskRunnable

public class FullyDrawnOnDrawListener(public val activity: ComponentActivity) : AnrCallback, ViewTreeObserver.OnDrawListener, Runnable {
  public val deadline: Long

  public var presentNow: Runnable? = null
  /**
   * Despite its name, true while the listener is attached to the view tree; it is cleared before
   * run is posted, so a later registerDrawListener can attach again.
   */
  public var reportedFullyDrawn: Boolean = false

  init {
    this.deadline = SystemClock.uptimeMillis() + 10000L
  }

  public override fun run() {
    this.activity.window.decorView.viewTreeObserver.removeOnDrawListener(this)
  }

  public fun registerDrawListener(decorView: View) {
    if (!this.reportedFullyDrawn) {
      this.reportedFullyDrawn = true
      decorView.viewTreeObserver.addOnDrawListener(this)
    }
  }

  public override fun execute(presentNow: Runnable) {
    this.presentNow = presentNow

    val decorView = this.activity.window.decorView
    if (this.reportedFullyDrawn) {
      if (Looper.myLooper() == Looper.getMainLooper()) {
        decorView.invalidate()
      } else {
        decorView.postInvalidate()
      }
    } else {
      decorView.postOnAnimation(TaskRunnable(this, 4))
    }
  }

  public override fun onDraw() {
    if (this.presentNow != null) {
      this.presentNow!!.run()
      this.presentNow = null

      val fullyDrawnReporter = this.activity.fullyDrawnReporter
      val fullyDrawnReported = synchronized(fullyDrawnReporter.lock) { fullyDrawnReporter.fullyDrawnReported }
      if (fullyDrawnReported) {
        this.reportedFullyDrawn = false
        // Removal is posted because ViewTreeObserver rejects removing an OnDrawListener from
        // inside onDraw.
        this.activity.window.decorView.post(this) // FullyDrawnOnDrawListener::run
      }
    } else if (SystemClock.uptimeMillis() > this.deadline) {
      this.reportedFullyDrawn = false
      this.activity.window.decorView.post(this) // FullyDrawnOnDrawListener::run
    }
  }
}
