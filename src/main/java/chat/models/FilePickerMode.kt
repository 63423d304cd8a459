package chat.models

/** Whether the chat's file chooser picks one file or several. */
enum class FilePickerMode {
    SINGLE,
    MULTIPLE,
}
