/*
 * Composable code that displays an image loaded asynchronously, plus a check for dark theme.
 * AsyncImage turns any data into an ImageRequest and gives the request a size resolver when it has
 * none. It rejects unsupported data types and requests that carry a target, remembers one
 * AsyncImagePainter, and refreshes the painter's settings on each composition. It then hands the
 * painter to AsyncImageContent, which emits a single layout node whose modifier applies semantics,
 * clipping and the painter. Both composables store restart lambdas with their arguments, so the
 * runtime can rerun them on its own. isDarkTheme reads the night bits of the current
 * Configuration.
 */
package app.support2;

import android.content.Context;
import android.content.res.Configuration;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.CompositionLocalMapInjectionElement;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import bitmap.ImageBitmap;
import coil.compose.AsyncImagePainter;
import coil.compose.ContentPainterModifier;
import descriptions.DescriptionLambda;
import app.contextmenu.DispatchLambda;
import factory.NodeFactoryLambda;
import imagecompose.ConstraintsResolver;
import imagecompose.ContentMeasurePolicy;
import imagecompose.ImageDefaults;
import imagecompose.StateTransform;
import layout.ScaleMode;
import layout.ScaleModes;
import loader.ImageLoader;
import modifiers.ComposedModifiers;
import modifiers.EmptyModifier;
import node.NodeConstructor;
import node.NodeOps;
import painting.Painter;
import platform.CompositionLocals;
import platform.InspectionModeLocals;
import platform.ViewConfiguration;
import request.DefinedRequestOptions;
import request.ImageRequest;
import request.ImageRequestBuilder;
import restart.AsyncImageRestart;
import semantics.SemanticsModifiers;
import size.OriginalSizeResolver;
import size.Size;
import size.SizeResolver;
import unit.Density;
import unit.LayoutDirection;
import vector.ImageVector;

public abstract class AsyncImageComposables {
    public static final void AsyncImage(Object obj, String str, ImageLoader imageLoader, Modifier modifier, Composer composer, int changed, int defaultMask) {
        ScaleMode contentScale = ScaleModes.DEFAULT;
        StateTransform transform = StateTransform.DEFAULT;
        Composer startRestartGroup = composer.startRestartGroup(-2030202961);
        int filterQuality = ImageDefaults.FILTER_QUALITY;
        ImageRequest request;
        // A ready ImageRequest is used as it is. Any other object, including null, becomes the
        // data of a new request built with the Context taken from the composition.
        if (obj instanceof ImageRequest) {
            request = (ImageRequest) obj;
        } else {
            ImageRequestBuilder builder = new ImageRequestBuilder((Context) startRestartGroup.consume(AndroidCompositionLocals_androidKt.b));
            builder.data = obj;
            request = builder.build();
        }
        startRestartGroup.startReplaceableGroup(402368983);
        DefinedRequestOptions defined = request.defined;
        androidx.compose.runtime.c1_2 empty = androidx.compose.runtime.m_2.b;
        // This branch runs only when the request defines no size resolver. In that case a NONE
        // scale uses the original size, and every other scale uses a ConstraintsResolver.
        if (defined.sizeResolver == null) {
            SizeResolver sizeResolver;
            if (contentScale.equals(ScaleModes.NONE)) {
                Size originalSize = Size.ORIGINAL;
                sizeResolver = new OriginalSizeResolver();
            } else {
                startRestartGroup.startReplaceableGroup(-492369756);
                Object rememberedValue = startRestartGroup.rememberedValue();
                Composer.Companion.getClass();
                if (rememberedValue == empty) {
                    // The resolver is remembered so the same instance survives recomposition. It
                    // is later cast to Modifier and chained onto the caller's modifier.
                    rememberedValue = new ConstraintsResolver();
                    startRestartGroup.updateRememberedValue(rememberedValue);
                }
                startRestartGroup.endReplaceableGroup();
                sizeResolver = (SizeResolver) rememberedValue;
            }
            ImageRequestBuilder builder = ImageRequest.newBuilder(request);
            builder.sizeResolver = sizeResolver;
            // The resolved lifecycle, size resolver and scale are cleared so they are not carried
            // over from the original request along with the new size resolver.
            builder.resolvedLifecycle = null;
            builder.resolvedSizeResolver = null;
            builder.resolvedScale = null;
            request = builder.build();
        }
        startRestartGroup.endReplaceableGroup();
        // Shifting by 9 moves the caller's flag groups into the positions the content call
        // expects. For example, the group at 0x380000 in changed lands at 0x1c00 after the shift,
        // since 0x380000 >> 9 = 0x1c00. The 0x180 bits are always added.
        int shifted = changed >> 9;
        int scaleBits = 0xe000 & shifted;
        startRestartGroup.startReplaceableGroup(-2020614074);
        Object data = request.data;
        // A builder instead of a built request, an ImageBitmap, an ImageVector or a Painter as
        // data each ends the composition with an exception.
        if (data instanceof ImageRequestBuilder) {
            throw new IllegalArgumentException("Unsupported type: ImageRequest.Builder. Did you forget to call ImageRequest.Builder.build()?");
        }
        if (data instanceof ImageBitmap) {
            ImageTypeErrors.unsupportedType("ImageBitmap");
            throw null;
        }
        if (data instanceof ImageVector) {
            ImageTypeErrors.unsupportedType("ImageVector");
            throw null;
        }
        if (data instanceof Painter) {
            ImageTypeErrors.unsupportedType("Painter");
            throw null;
        }
        if (request.target != null) {
            throw new IllegalArgumentException("request.target must be null.");
        }
        startRestartGroup.startReplaceableGroup(-492369756);
        Object rememberedValue2 = startRestartGroup.rememberedValue();
        if (rememberedValue2 == empty) {
            // The painter is created only on the first composition, using the first request and
            // loader; later compositions reuse it.
            rememberedValue2 = new AsyncImagePainter(request, imageLoader);
            startRestartGroup.updateRememberedValue(rememberedValue2);
        }
        startRestartGroup.endReplaceableGroup();
        AsyncImagePainter asyncImagePainter = (AsyncImagePainter) rememberedValue2;
        // These assignments run on every composition, not only at creation, so the painter is
        // always given the current transform, content scale, inspection-mode flag, loader and
        // request.
        asyncImagePainter.h = transform;
        asyncImagePainter.i = contentScale;
        asyncImagePainter.j = 1;
        asyncImagePainter.k = (Boolean) startRestartGroup.consume(InspectionModeLocals.INSPECTION_MODE);
        ((androidx.compose.runtime.i3_2) asyncImagePainter.n).setValue(imageLoader);
        ((androidx.compose.runtime.i3_2) asyncImagePainter.m).setValue(request);
        asyncImagePainter.onRemembered();
        startRestartGroup.endReplaceableGroup();
        // A ConstraintsResolver is also a Modifier, so it is chained after the caller's modifier.
        // Any other resolver leaves the modifier unchanged.
        SizeResolver resolver = request.sizeResolver;
        // Passes the caller's change flags on to the content's parameters.
        AsyncImageContent(resolver instanceof ConstraintsResolver ? modifier.h((Modifier) resolver) : modifier, asyncImagePainter, str, startRestartGroup, shifted & 0x1c00 | 0x180 | scaleBits | 0x70000 & shifted | shifted & 0x380000);
        androidx.compose.runtime.s2_2 endRestartGroup = startRestartGroup.endRestartGroup();
        // A null scope means there is nothing to restart. Otherwise the stored lambda keeps the
        // original arguments, including the unshifted changed flags.
        if (endRestartGroup == null) {
            return;
        }
        AsyncImageRestart restart = new AsyncImageRestart(obj, str, imageLoader, modifier, changed, defaultMask);
        ((androidx.compose.runtime.d2_2) endRestartGroup).d = restart;
    }

    public static final void AsyncImageContent(Modifier modifier, AsyncImagePainter asyncImagePainter, String str, Composer composer, int changed) {
        Composer startRestartGroup = composer.startRestartGroup(10290533);
        // The modifier order is: the caller's modifier, then semantics carrying str as the
        // description, then clipping, then the painter's content modifier.
        Modifier contentModifier = ClipModifiers.clip(SemanticsModifiers.semantics(modifier, false, new DescriptionLambda(str, 3))).h(new ContentPainterModifier(asyncImagePainter));
        Composer composer2 = startRestartGroup;
        ContentMeasurePolicy measurePolicy = ContentMeasurePolicy.INSTANCE;
        composer2.startReplaceableGroup(544976794);
        Density density = (Density) composer2.consume(CompositionLocals.DENSITY);
        LayoutDirection layoutDirection = (LayoutDirection) composer2.consume(CompositionLocals.LAYOUT_DIRECTION);
        ViewConfiguration viewConfiguration = (ViewConfiguration) composer2.consume(CompositionLocals.VIEW_CONFIGURATION);
        // Composed modifiers are materialized only for a non-empty chain. The injected element
        // puts the current composition locals ahead of the chain.
        if (contentModifier != EmptyModifier.INSTANCE) {
            contentModifier = ComposedModifiers.materialize(composer2, new CompositionLocalMapInjectionElement(composer2.getCurrentCompositionLocalMap()).h(contentModifier));
        }
        NodeConstructor constructor = NodeOps.CONSTRUCTOR;
        composer2.startReplaceableGroup(1405779621);
        // Composing without an applier ends in an exception before any node work starts.
        if (composer2.getApplier() == null) {
            androidx.compose.runtime.y_2.q();
            throw null;
        }
        composer2.startReusableNode();
        // A node is created only while inserting; on recomposition the existing node is reused and
        // its properties are set again below.
        if (composer2.getInserting()) {
            composer2.createNode(new NodeFactoryLambda(constructor, 22));
        } else {
            composer2.useNode();
        }
        androidx.compose.runtime.y_2.C(composer2, measurePolicy, NodeOps.SET_MEASURE_POLICY);
        androidx.compose.runtime.y_2.C(composer2, density, NodeOps.SET_DENSITY);
        androidx.compose.runtime.y_2.C(composer2, layoutDirection, NodeOps.SET_LAYOUT_DIRECTION);
        androidx.compose.runtime.y_2.C(composer2, viewConfiguration, NodeOps.SET_VIEW_CONFIGURATION);
        androidx.compose.runtime.y_2.C(composer2, contentModifier, NodeOps.SET_MODIFIER);
        composer2.endNode();
        composer2.endReplaceableGroup();
        composer2.endReplaceableGroup();
        androidx.compose.runtime.s2_2 endRestartGroup = startRestartGroup.endRestartGroup();
        if (endRestartGroup == null) {
            return;
        }
        // The restart lambda keeps the same modifier, painter, description and flags, so a restart
        // rebuilds the node from those values.
        DispatchLambda dispatchLambda = new DispatchLambda(modifier, asyncImagePainter, str, changed, 7);
        ((androidx.compose.runtime.d2_2) endRestartGroup).d = dispatchLambda;
    }

    public static final boolean isDarkTheme(Composer composer) {
        // Masking with 48 (0x30) keeps only the night bits of uiMode, and 32 (0x20) means night.
        // For example, uiMode 0x21 gives 0x20 and returns true, while 0x11 gives 0x10 and returns
        // false.
        return (((Configuration) composer.consume(AndroidCompositionLocals_androidKt.a)).uiMode & 48) == 32;
    }
}
