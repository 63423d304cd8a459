/*
 * A measure policy that always reports the full maximum width and height of the packed constraints
 * as its size, with no alignment lines. It leaves the children's placement to a PlaceChildren
 * callback built from 16, the child list and this policy.
 */
package ui.layout;

import collections.EmptyMaps;

import fn.Callback0;

import lambdas.PlaceChildren;

import measure.MeasureHost;
import measure.MeasureLogic;
import measure.MeasureOutcome;

import units.PackedConstraints;

import java.util.List;

public final class CustomMeasurePolicy implements MeasureLogic {

    public final Callback0 measureBlock;

    public CustomMeasurePolicy(Callback0 measurePolicy) {
        this.measureBlock = measurePolicy;
    }

    @Override
    public final MeasureOutcome measure_3p2s80s(MeasureHost scope, List placeables, long constraints) {

        int maxWidth = PackedConstraints.maxWidth(constraints);
        int maxHeight = PackedConstraints.maxHeight(constraints);
        PlaceChildren placeCallback = new PlaceChildren(16, placeables, this);
        return scope.layoutResult(maxWidth, maxHeight, EmptyMaps.MAP, placeCallback);

    }
}
