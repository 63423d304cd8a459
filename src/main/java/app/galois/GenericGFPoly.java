/*
 * Polynomials over a GaloisField, stored with the highest-degree coefficient first. The
 * constructor strips leading zeros, so degree is length minus one and the zero polynomial is
 * exactly {0}; addOrSubtract relies on this to spot zero by its first coefficient. Addition and
 * subtraction are the same XOR of aligned coefficients. toString prints coefficients as powers of
 * a, using the field's log table.
 */
package app.galois;

public final class GenericGFPoly
{
    public final GaloisField field;
    public final int[] coefficients;

    public GenericGFPoly(GaloisField aField, int[] aCoefficients) {
        if (aCoefficients.length == 0) {
            throw new IllegalArgumentException();
        } else {
            this.field = aField;
            int coefficientsLength = aCoefficients.length;
            // Leading zeros are dropped: {0, 0, 5, 1} becomes {5, 1} of degree 1, and an all-zero
            // array becomes {0}. An array without a leading zero is kept as given, not copied, so
            // later changes to it show through.
            if (coefficientsLength > 1 && aCoefficients[0] == 0) {
                int firstNonZero = 1;
                while (firstNonZero < coefficientsLength && aCoefficients[firstNonZero] == 0) {
                    ++firstNonZero;
                }
                if (firstNonZero == coefficientsLength) {
                    this.coefficients = new int[] { 0 };
                } else {
                    int newLength = coefficientsLength - firstNonZero;
                    this.coefficients = new int[newLength];
                    System.arraycopy(aCoefficients, firstNonZero, this.coefficients, 0, newLength);
                }
            } else {
                this.coefficients = aCoefficients;
            }
        }
    }

    public final GenericGFPoly addOrSubtract(GenericGFPoly other) {
        GaloisField otherField = other.field;
        // GaloisField does not override equals, so this compares identity, and both polynomials
        // must come from the same field instance.
        if (!this.field.equals(otherField)) {
            throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
        } else if (this.coefficients[0] == 0) {
            return other;
        } else if (other.coefficients[0] == 0) {
            return this;
        } else {
            int[] smallerCoefficients = this.coefficients;
            int[] largerCoefficients = other.coefficients;
            if (smallerCoefficients.length > largerCoefficients.length) {
                int[] temp = smallerCoefficients;
                smallerCoefficients = largerCoefficients;
                largerCoefficients = temp;
            }

            int[] sumDiff = new int[largerCoefficients.length];
            int lengthDiff = largerCoefficients.length - smallerCoefficients.length;
            System.arraycopy(largerCoefficients, 0, sumDiff, 0, lengthDiff);
            // The shorter array is aligned to the low-degree end. For {1, 2, 3} plus {4, 5}, the 1
            // is copied, then 2^4 = 6 and 3^5 = 6, giving {1, 6, 6}. If the leading terms cancel,
            // the constructor trims the result.
            for(int i = lengthDiff; i < largerCoefficients.length; ++i) {
                sumDiff[i] = smallerCoefficients[i - lengthDiff] ^ largerCoefficients[i];
            }
            return new GenericGFPoly(this.field, sumDiff);
        }
    }

    public final int degree() {
        return coefficients.length - 1;
    }

    // The members under the names the Reed-Solomon encoder (PlatformBridge kind 10) uses.
    public final GaloisField getA() {
        return field;
    }

    public final int[] getB() {
        return coefficients;
    }

    public final int b() {
        return degree();
    }

    public final GenericGFPoly a(GenericGFPoly other) {
        return addOrSubtract(other);
    }

    @Override
    public final String toString() {
        StringBuilder result = new StringBuilder(8 * this.degree());
        for(int degree = this.degree(); degree >= 0; --degree) {
            // Degree d sits at index length-1-d because coefficients are stored highest first.
            int coefficient = this.coefficients[this.coefficients.length - 1 - degree];
            if (coefficient != 0) {
                if (coefficient < 0) {
                    result.append(" - ");
                    coefficient = -coefficient;
                } else if (result.length() > 0) {
                    result.append(" + ");
                }

                // A coefficient of 1 is shown only on the constant term; any other coefficient is
                // written as a power of a. In GF(16), coefficient 3 has log 4 and prints as a^4,
                // and {1, 2} prints as x + a.
                if (degree == 0 || coefficient != 1) {
                    GaloisField field = this.field;
                    if (coefficient == 0) {
                        field.getClass();
                        throw new IllegalArgumentException();
                    }

                    int alphaPower = field.logTable[coefficient];
                    if (alphaPower == 0) {
                        result.append('1');
                    } else if (alphaPower == 1) {
                        result.append('a');
                    } else {
                        result.append("a^");
                        result.append(alphaPower);
                    }
                }

                if (degree != 0) {
                    if (degree == 1) {
                        result.append('x');
                    } else {
                        result.append("x^");
                        result.append(degree);
                    }
                }
            }
        }
        return result.toString();
    }
}
