// Stand-in for the Flutter embedding class the code names io.flutter.plugin.platform.n: f sets
// whether its platform view is shown.
package io.flutter.plugin.platform;

public class n {
    public void f(boolean shown) {
    }
}
