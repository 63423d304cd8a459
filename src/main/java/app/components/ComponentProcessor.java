/*
 * Rebuilds a registrar's component list so that each named CaptureConfig gets a
 * TracedComponentFactory, and builds FrameMetadata from two fixed packed float ranges.
 */
package app.components;

import componentmodel.CaptureConfig;
import componentmodel.SaveableLocal;

import com.google.firebase.components.ComponentRegistrar;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import wrappers.TracedComponentFactory;

import graphics.FrameMetadata;

public final class ComponentProcessor implements SaveableLocal {

    @Override
    public List wrapComponents(ComponentRegistrar app) {
        ArrayList arr = new ArrayList();
        // The unchecked cast assumes every element is a CaptureConfig. Order and count are
        // preserved, and unnamed components pass through unchanged.
        for (CaptureConfig component : (List<CaptureConfig>) app.getComponents()) {
            String cls = component.name;
            // Named components get a factory that is wrapped together with their name.
            if (cls != null) {
                TracedComponentFactory factory = new TracedComponentFactory(3, cls, component);
                int type = component.type;
                Set set = component.publishedEvents;
                Set set2 = component.providedInterfaces;
                Set set3 = component.dependencies;
                int i = component.instantiation;
                // The constructor takes name, providedInterfaces, dependencies, instantiation,
                // type, factory and publishedEvents, in an order that differs from the field reads
                // above.
                component = new CaptureConfig(cls, set2, set3, i, type, factory, set);
            }
            arr.add(component);
        }
        return arr;
    }

    public ComponentProcessor() {
    }

    public static FrameMetadata createRange(List arr) {
        // Each long packs one float's bits in its high 32 bits and another's in its low 32 bits;
        // the mask keeps the low int from sign-extending. Both halves hold 0.0f here, so from is
        // 0.
        long from = (Float.floatToRawIntBits(0.0F) & 4294967295L) | ((long) Float.floatToRawIntBits(0.0F) << 32);
        // The high half holds the bits of positive infinity and the low half holds 0.0f.
        long to = ((long) Float.floatToRawIntBits(Float.POSITIVE_INFINITY) << 32) | (Float.floatToRawIntBits(0.0F) & 4294967295L);
        return new FrameMetadata(arr, from, to);
    }
}
