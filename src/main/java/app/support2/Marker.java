/*
 * An annotation type with no members, passed as Marker.class to Descriptors.withProperty.
 */
package app.support2;

public @interface Marker {}
