package components;

import container.ComponentSource;

/**
 * Makes one component, reading what it depends on from the container.
 */
public interface ComponentProvider {
    Object create(ComponentSource container);
}
