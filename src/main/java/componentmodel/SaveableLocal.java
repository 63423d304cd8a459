package componentmodel;

import com.google.firebase.components.ComponentRegistrar;

import java.util.List;

/**
 * Rewrites the components of a registrar before they are registered.
 */
public interface SaveableLocal {
    List wrapComponents(ComponentRegistrar registrar);
}
