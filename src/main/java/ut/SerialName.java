package ut;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The serial name of a Java enum constant (kotlinx's SerialName cannot be put on a Java field);
 * the enum's serializer is given the same names.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.TYPE})
public @interface SerialName {
    String value();
}
