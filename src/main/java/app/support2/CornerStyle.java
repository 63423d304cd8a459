package app.support2;

/** How a shape's corner is drawn; {@link BarcodeUtils#createStrategy} picks rounded or cut. */
public abstract class CornerStyle {
}
