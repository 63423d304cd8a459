package app.layout;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** The kind of property a field carries: its tag number (FrameCaptureSource.create). */
@Retention(RetentionPolicy.RUNTIME)
public @interface FieldTag {
}
