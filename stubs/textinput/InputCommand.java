// Stand-in for Compose UI's text input commands (Android-only, not in the served desktop jars).
package textinput;

public enum InputCommand {
    StartInput,
    StopInput,
    ShowKeyboard,
    HideKeyboard
}
