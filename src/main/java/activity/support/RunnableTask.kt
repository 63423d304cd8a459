/*
 * Runnable whose kind picks which job runs on an untyped target with an Int code and a payload.
 * Kind 0 hands a stored activity result to its callback or parks it, and kind 1 reports an
 * IntentSender failure as a result. Kind 2 moves a session into the upload queue, rebuilding its
 * record from disk when needed. Kinds 3 to 5 forward code and payload to a listener or dispatcher,
 * and any other kind sets the torch and settles a Completer. Each branch casts target and payload,
 * so a mismatched kind throws ClassCastException.
 */
package activity.support

import android.content.Intent
import android.content.IntentSender

import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultRegistry

import camera.CameraController

import com.braintreepayments.api.z1
import com.uxcam.screenaction.log.Verbose

import core.ResultForwarder

import dispatch.Dispatcher
import dispatch.Update

import events.Event

import files.SessionFiles

import io.sentry.i3_2

import java.io.File
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

import listeners.ResultListener

import recording.SessionEntry
import recording.SessionLogMessage
import recording.SessionRecord
import recording.SessionUploader

import registry.CallbackHolder

import result.ResultHolder

import torch.TorchControl

import v4.Completer

class RunnableTask(public val target: Any?, public val code: Int, public val payload: Any?, public val kind: Int) : Runnable {
  /**
   * Same fields with code and payload swapped in the argument list; it only reorders them and
   * delegates.
   */
  constructor(target: Any?, payload: Any?, code: Int, kind: Int) : this(target, code, payload, kind)

  override fun run() {
    when (this.kind) {
      0 -> {
        val result = this.payload as ResultHolder
        val resultRegistry: ActivityResultRegistry = this.target as ComponentActivityResultRegistry
        // The String stored under the request code in a is used as the key; when there is none,
        // the result is dropped.
        val key = resultRegistry.a.get(this.code) as String?
        if (key != null) {
          val holder = resultRegistry.e.get(key) as CallbackHolder?
          val callback = if (holder != null) holder.callback else null
          val value = result.value
          if (callback == null) {
            // No callback registered yet: keep the result until one is.
            resultRegistry.g.remove(key)
            resultRegistry.f.put(key, value)
          } else {
            @Suppress("UNCHECKED_CAST")
            val resultCallback = holder!!.callback as ActivityResultCallback<Any?>
            // The callback runs only when removing the key from d succeeds; otherwise the result
            // is discarded.
            if (resultRegistry.d.remove(key)) {
              resultCallback.onActivityResult(value)
            }
          }
        }
      }
      1 -> {
        // Result code 0 equals Activity.RESULT_CANCELED, and the SendIntentException travels as an
        // extra under the contract's key.
        val intent = Intent()
          .setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
          .putExtra(
            "androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION",
            this.payload as IntentSender.SendIntentException?,
          )
        (this.target as ComponentActivityResultRegistry).dispatchResult(this.code, 0, intent)
      }
      2 -> {
        val uploader = this.target as SessionUploader
        val store = uploader.sessionStore
        val id = this.payload as String
        @Suppress("UNCHECKED_CAST")
        val pending = (store.b as ConcurrentHashMap<String, SessionRecord>).remove(id)
        val queue = uploader.uploadQueue
        if (pending != null) {
          queue.enqueue(pending)
          store.q(id)
          // Cache failures are swallowed, so the record stays queued.
          try {
            val cache = SessionUploader.getSessionCache()
            if (cache != null) {
              val sessions = cache.readSessions()
              if (sessions.remove(id) != null) {
                cache.writeSessions(sessions)
              }
            }
          } catch (_: Exception) {
          }
        } else {
          // Otherwise the record comes from A on the queue store, or failing that from a scan of
          // j() matched by sessionId.
          var record: SessionRecord? = (queue.store as i3_2).A(id)
          val queueStore = queue.store as i3_2
          if (record == null) {
            for (entry in queueStore.j()) {
              if (id == (entry as SessionEntry).sessionId) {
                record = queueStore.i(entry)
                break
              }
            }
          }

          // Rebuild the record from the session directory when it is not known yet.
          if (record == null || record.directory == null) {
            val rootPath = SessionFiles.getSessionDirectory(true)
            val sessionDir = File(rootPath, id)
            if (sessionDir.exists()) {
              if (record == null) {
                // A brand-new record takes the directory's lastModified time and the session id.
                record = SessionRecord(sessionDir.lastModified(), id)
              }

              record.attachDirectory(sessionDir)
              val children = sessionDir.listFiles()
              if (children != null) {
                // The first file starting with data becomes dataFile and the first recording file
                // becomes recordingFile, each also setting directory to its parent. For files
                // data1 then data2, data1 is taken and data2 falls through to the isRecordingFile
                // test.
                for (f in children) {
                  val name = f.name
                  if (record.dataFile == null && name.startsWith("data")) {
                    record.dataFile = f
                    if (f.parentFile != null) {
                      record.directory = f.parentFile
                    }
                  } else if (record.recordingFile == null && SessionFiles.isRecordingFile(name)) {
                    record.recordingFile = f
                    if (f.parentFile != null) {
                      record.directory = f.parentFile
                    }
                  }
                }
              }

              if (record.recordingFile == null) {
                record.hasRecording = false
              }
            }
          }

          if (record != null) {
            i3_2.n(record)
          }

          // A record is queued only if it was found or rebuilt; a session with neither a record
          // nor a directory is left alone.
          if (record != null) {
            queue.enqueue(record)
            store.q(id)
            try {
              val cache = SessionUploader.getSessionCache()
              if (cache != null) {
                val sessions = cache.readSessions()
                if (sessions.remove(id) != null) {
                  cache.writeSessions(sessions)
                }
              }
            } catch (_: Exception) {
            }

            // Only this slower path logs, passing the id, the code and 1.
            Verbose.debugD(SessionLogMessage(id, this.code, 1), Verbose.LogTag.SESSION_UPLOAD)
          }
        }
      }
      3 -> {
        ((this.target as ResultForwarder).listener as ResultListener).onResult(this.code, this.payload as Serializable?)
      }
      4 -> {
        val event = this.payload as Event?
        (this.target as Dispatcher).dispatchEvent(this.code, event)
      }
      5 -> {
        val update = this.payload as Update?
        (this.target as Dispatcher).dispatchUpdate(this.code, update)
      }
      else -> {
        val torch = this.target as TorchControl
        val completer = this.payload as Completer?
        val code = this.code
        if (!torch.hasFlashUnit) {
          if (completer != null) {
            completer.setException(
              IllegalStateException("No flash unit"),
            )
          }
        } else if (!torch.isActive) {
          // An inactive camera resets the torch state to 0 before the request fails.
          torch.setTorchState(0)
          if (completer != null) {
            completer.setException(
              z1("Camera is not active.", 0),
            )
          }
        } else {
          val cameraControl = torch.cameraControl as CameraController
          // Any nonzero code counts as enabled; the code itself goes to setTorchMode and
          // setTorchState.
          torch.targetTorchEnabled = code != 0
          cameraControl.setTorchMode(code)
          torch.setTorchState(code)
          val previous = torch.pendingCompleter as Completer?
          if (previous != null) {
            // A newer request supersedes the pending one, whose completer fails; the new completer
            // takes its slot, even when it is null.
            previous.setException(z1("There is a new enableTorch being set", 0))
          }
          torch.pendingCompleter = completer
        }
      }
    }
  }
}
