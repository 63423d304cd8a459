package app.bridge2

import android.content.Context
import tasks.TaskRunner

/** The four trackers the shared TaggedHolder (kind 0) keeps, each on the application context. */
class PrimaryComponent(val context: Context, val taskRunner: TaskRunner)

class SecondaryComponent(val context: Context, val taskRunner: TaskRunner)

class TertiaryComponent(val context: Context, val taskRunner: TaskRunner)

class QuaternaryComponent(val context: Context, val taskRunner: TaskRunner)
