package components;

import com.google.firebase.components.ComponentRegistrar;

import java.util.List;

/**
 * Turns a registrar into the list of components that get registered.
 */
public interface RegistrarProcessor {
    List process(ComponentRegistrar componentRegistrar);
}
