package color;

/**
 * One transfer curve of a color space: maps a component value to its encoded or linear form.
 */
public interface TransferFunction {
    double transfer(double value);
}
