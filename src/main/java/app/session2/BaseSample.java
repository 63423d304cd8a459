/*
 * Empty abstract base class with no members or behavior.
 */
package app.session2;

public abstract class BaseSample {
}
