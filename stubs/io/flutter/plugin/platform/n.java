// Stand-in for the Flutter embedding class the code names io.flutter.plugin.platform.n: f is told
// whether its platform view is shown and keeps nothing.
package io.flutter.plugin.platform;

public class n {
    public void f(boolean shown) {
    }
}
