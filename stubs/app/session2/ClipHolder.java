// Stand-in for Material's path listener (named ClipHolder in the code): the state it records into.
package app.session2;

public class ClipHolder {
    public app.shape.ClipState clip = new app.shape.ClipState();
}
