/*
 * Two shared measure policies told apart by kind. PlaceableMeasure (kind 0) measures every child
 * with the incoming constraints and places the results through a PlaceAll. IntrinsicMeasure, and
 * any other kind, measures nothing and passes the shared NO_PLACEMENT callback. Both report the
 * maximum width and height of the constraints as their size, with no alignment lines.
 */
package ui.layout;

import collections.EmptyMaps;

import measure.MeasureHost;
import measure.MeasureLogic;
import measure.MeasureOutcome;
import measure.MeasureTarget;

import placement.PlaceAll;

import units.PackedConstraints;

import java.util.ArrayList;
import java.util.List;

public final class MeasurePolicies implements MeasureLogic {
    public static final MeasurePolicies PlaceableMeasure = new MeasurePolicies(0);
    public static final MeasurePolicies IntrinsicMeasure = new MeasurePolicies(1);

    public final int kind;

    public MeasurePolicies(int kind) {
        this.kind = kind;
    }

    @Override
    public final MeasureOutcome measure_3p2s80s(MeasureHost scope, List placeables, long constraints) {
        switch (kind) {
            default: {
                int maxWidth = PackedConstraints.maxWidth(constraints);
                int maxHeight = PackedConstraints.maxHeight(constraints);
                SharedLambdas placement = SharedLambdas.NO_PLACEMENT;
                return scope.layoutResult(maxWidth, maxHeight, EmptyMaps.MAP, placement);
            }
            case 0: {
                // Children are measured in list order and their results are kept in that order for
                // PlaceAll; an empty list still yields a layout at the full maximum size.
                ArrayList arrayList = new ArrayList(placeables.size());
                for (int index = 0; index < placeables.size(); index++) {
                    MeasureTarget placeable = (MeasureTarget) placeables.get(index);
                    arrayList.add(placeable.measureWith(constraints));
                }
                int maxWidth2 = PackedConstraints.maxWidth(constraints);
                int maxHeight2 = PackedConstraints.maxHeight(constraints);
                PlaceAll placeWrapperShape = new PlaceAll(arrayList, 3);
                return scope.layoutResult(maxWidth2, maxHeight2, EmptyMaps.MAP, placeWrapperShape);
            }
        }

    }
}
