package embedding

/** What the keyboard manager works for: the view that shows the app (see [Flags]). */
interface KeyboardViewDelegate
