package wrappers;

import android.os.Trace;

import componentmodel.CaptureConfig;
import components.ComponentProvider;
import container.ComponentSource;

/**
 * Wraps a component's factory; kind 3 runs it inside a trace section named after the component.
 */
public final class TracedComponentFactory implements ComponentProvider {
    public final int kind;
    public final String name;
    public final CaptureConfig component;

    public TracedComponentFactory(int kind, String name, CaptureConfig component) {
        this.kind = kind;
        this.name = name;
        this.component = component;
    }

    @Override
    public Object create(ComponentSource container) {
        if (kind != 3) {
            throw new IllegalStateException("No factory of kind " + kind);
        }
        Trace.beginSection(name);
        try {
            return component.factory.create(container);
        } finally {
            Trace.endSection();
        }
    }
}
