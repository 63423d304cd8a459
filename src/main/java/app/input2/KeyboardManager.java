/*
 * Bundles several unrelated roles into one class. Each constructor sets a type tag and gives the
 * three Object fields data, lock and context their own meaning for that role. Type 5 wraps an
 * image stream and a byte pool, and rewinds the shared stream before every header parse or bitmap
 * decode. Type 0 keeps the newest three camera frames whose focus, exposure and white balance have
 * settled. Type 3 sends key events to session responders or to the focused text input, and sends
 * unhandled events again through the root view, remembering them so they are skipped when they
 * come back; type 4 only formats a Dart callback description, and type 2 is the lazily built
 * shared instance.
 */
package app.input2;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.app.KeyEventResponseCallback;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.data.h_2;
import com.google.android.gms.common.api.internal.n;

import capture.AeState;
import capture.AfState;
import capture.AwbState;
import capture.CaptureResult;

import captureinfo.CaptureFrameInfo;

import embedding.AppInfo;
import embedding.Flags;
import embedding.KeyboardViewDelegate;
import embedding.SessionEvent;

import frames.FrameInfo;
import frames.ImageFrame;

import handlers.CaptureConfig;

import headers.HeaderParsers;

import imaging.ImageReader;
import imaging.RecyclableStream;

import io.flutter.embedding.engine.FlutterJNI;
import io.flutter.plugin.editing.TextInputPlugin;
import io.flutter.view.FlutterCallbackInformation;
import io.sentry.EngineLoaderThreadFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import link.Connection;

import loader.EngineLoader;

import messaging.MessengerChannel;

import app.bridge3.PluginHandler;

import pool.ArrayPool;

import preconditions.Checks;

import recorder.ActivityRecorder;

import app.pagination.RequestHolder;

import unnamed.Texts;

public final class KeyboardManager implements ImageReader {

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    public static KeyboardManager instance;

    /**
     * Role tag set by each constructor: 0 frame buffer, 1 connection, 2 shared engine holder, 3
     * key dispatcher, 4 Dart callback, 5 image reader; it decides how data, lock and context must
     * be cast and which methods apply.
     */
    public final int type;

    /**
     * Depends on the role: engine loader, responder array, connection, asset manager, stream
     * wrapper or frame deque.
     */
    public Object data;
    /**
     * Depends on the role: recorder, set of events sent again through the views, bundle path, byte
     * pool or the monitor guarding the frame deque.
     */
    public Object lock;
    public Object context;

    public KeyboardManager() {
        type = 2;
    }

    /**
     * The first call builds a cached thread pool, a new FlutterJNI and an EngineLoader marked not
     * initialized that holds both, then stores loader, recorder and executor in a type 2 instance;
     * later calls return that same object.
     */
    public static KeyboardManager getInstance() {
        if (instance == null) {
            ActivityRecorder activityRecorder = new ActivityRecorder();
            EngineLoaderThreadFactory namedThreadFactory = new EngineLoaderThreadFactory(7);
            namedThreadFactory.b = 0;
            ExecutorService executorService = Executors.newCachedThreadPool(namedThreadFactory);
            FlutterJNI flutterJNI = new FlutterJNI();
            EngineLoader builder = new EngineLoader();
            builder.initialized = false;
            builder.jni = flutterJNI;
            builder.executor = executorService;
            KeyboardManager manager = new KeyboardManager();
            manager.data = builder;
            manager.lock = activityRecorder;
            manager.context = executorService;
            instance = manager;
        }
        return instance;
    }

    public KeyboardManager(KeyboardViewDelegate delegate) {
        type = 3;
        lock = new HashSet<>();
        context = delegate;
        // The delegate must also be a Flags, or this cast throws; both responders and the
        // RequestHolder use its binary messenger, and the RequestHolder gets this manager as its
        // handler.
        Flags view = (Flags) delegate;
        data = new SessionEvent[] {
                new AppInfo(view.getBinaryMessenger()),
                new CaptureConfig(new MessengerChannel(view.getBinaryMessenger()))
        };
        new RequestHolder(view.getBinaryMessenger()).handler = this;
    }

    public KeyboardManager(Connection connection) {
        type = 1;
        data = connection;
        lock = new HashSet<>(1);
    }

    public KeyboardManager(AssetManager assetManager, String bundlePath, FlutterCallbackInformation callbackInformation) {
        type = 4;
        data = assetManager;
        lock = bundlePath;
        context = callbackInformation;
    }

    /**
     * Both null checks run before anything is stored; data wraps the stream together with the same
     * pool kept in lock.
     */
    public KeyboardManager(InputStream is, ArrayList parsers, ArrayPool byteArrayPool) {
        type = 5;
        Checks.notNull(byteArrayPool, "Argument must not be null");
        lock = byteArrayPool;
        Checks.notNull(parsers, "Argument must not be null");
        context = parsers;
        data = new h_2(is, byteArrayPool);
    }

    public KeyboardManager(PluginHandler dartPluginRegistrant) {
        type = 0;
        lock = new Object();
        data = new ArrayDeque<>(3);
        context = dartPluginRegistrant;
    }

    @Override
    public final int getImageOrientation() throws IOException {
        // Rewinding first lets the orientation, type and bitmap reads each start from the
        // beginning of the same buffered stream, in any order.
        RecyclableStream recyclableStream = (RecyclableStream) ((h_2) data).b;
        recyclableStream.reset();
        return HeaderParsers.getOrientation(recyclableStream, (ArrayList) context, (ArrayPool) lock);
    }

    @Override
    public final Bitmap decodeBitmap(BitmapFactory.Options options) {
        RecyclableStream recyclableStream = (RecyclableStream) ((h_2) data).b;
        recyclableStream.reset();
        return BitmapFactory.decodeStream(recyclableStream, null, options);
    }

    @Override
    public final void stopGrowingBuffers() {
        RecyclableStream recyclableStream = (RecyclableStream) ((h_2) data).b;
        synchronized (recyclableStream) {
            // Sets the mark limit to the current buffer length, under the stream's own monitor.
            recyclableStream.markLimit = recyclableStream.buffer.length;
        }
    }

    @Override
    public final ImageHeaderParser.ImageType getImageType() throws IOException {
        RecyclableStream recyclableStream = (RecyclableStream) ((h_2) data).b;
        recyclableStream.reset();
        return HeaderParsers.getType(recyclableStream, (ArrayList) context, (ArrayPool) lock);
    }

    /**
     * Only valid in the type 0 role; removeLast throws on an empty deque, and Java monitors are
     * reentrant, so onImageAvailable can call this while already holding the lock.
     */
    public Object popLast() {
        synchronized (lock) {
            return ((ArrayDeque) data).removeLast();
        }
    }

    /**
     * Frames with no capture state, or not yet settled, are closed and dropped at once. Accepted
     * frames go to the front, so the deque runs newest first, and with three already held the
     * oldest is evicted. Example: holding A, B, C with A newest, frame D leaves D, A, B and C is
     * evicted.
     */
    public void onImageAvailable(ImageFrame result) {
        try {
            FrameInfo frameInfo = result.getFrameInfo();
            Object last = null;
            CaptureResult cameraPreviewCaptureState;
            if (frameInfo instanceof CaptureFrameInfo) {
                cameraPreviewCaptureState = ((CaptureFrameInfo) frameInfo).captureResult;
            } else {
                cameraPreviewCaptureState = null;
            }

            // Only frames with settled focus, exposure and white balance are kept
            if (cameraPreviewCaptureState == null ||
                    (cameraPreviewCaptureState.getAfState() != AfState.LOCKED_FOCUSED &&
                            cameraPreviewCaptureState.getAfState() != AfState.PASSIVE_FOCUSED) ||
                    (cameraPreviewCaptureState.getAeState() != AeState.CONVERGED ||
                            cameraPreviewCaptureState.getAwbState() != AwbState.CONVERGED)) {
                result.close();
                return;
            }

            synchronized (lock) {
                if (((ArrayDeque) data).size() >= 3) {
                    last = popLast();
                }
                ((ArrayDeque) data).addFirst(result);
            }
            // The evicted frame is closed outside the lock, and only when a PluginHandler was
            // given.
            PluginHandler p = (PluginHandler) context;
            if (p != null && last != null) {
                ((ImageFrame) last).close();
            }
        } catch (Throwable thrown) {
            // Rethrows whatever was caught, checked or not, without wrapping it.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns true for every event it takes on, even when the responders have not answered yet;
     * only an event coming back after being sent again yields false, so normal view handling runs
     * for it.
     */
    public final boolean handleKeyEvent(KeyEvent keyEvent) {
        // An event redispatched by this manager is not handled a second time
        if (((HashSet) lock).remove(keyEvent)) {
            return false;
        }
        SessionEvent[] supportBlankPrefsList = (SessionEvent[]) data;
        if (supportBlankPrefsList.length > 0) {
            // One n shared by all responders holds this manager, a false flag, the responder count
            // and the event; each responder gets its own KeyEventResponseCallback pointing at it.
            n uCrop = new n();
            uCrop.a = this;
            uCrop.b = false;
            uCrop.c = ((SessionEvent[]) data).length;
            uCrop.d = keyEvent;
            for (SessionEvent responder : supportBlankPrefsList) {
                KeyEventResponseCallback dialogFragment = new KeyEventResponseCallback();
                dialogFragment.a = false;
                dialogFragment.b = uCrop;
                responder.handleEvent(keyEvent, dialogFragment);
            }
        } else {
            // With no responders the event goes straight to the text input.
            sendKeyEventToInput(keyEvent);
        }

        return true;
    }

    public final void sendKeyEventToInput(KeyEvent keyEvent) {
        KeyboardViewDelegate delegate = (KeyboardViewDelegate) context;
        // Does nothing without a delegate.
        if (delegate == null) {
            return;
        }
        TextInputPlugin textInputPlugin = ((Flags) delegate).textInputPlugin;
        boolean handled = false;
        // The adaptor is tried only when textInputPlugin.b reports it accepts text and a
        // connection exists; otherwise the event stays unhandled.
        if (textInputPlugin.b.isAcceptingText()) {
            InputConnection inputConnection = textInputPlugin.j;
            if (inputConnection != null) {
                if (inputConnection instanceof io.flutter.plugin.editing.InputConnectionAdaptor) {
                    io.flutter.plugin.editing.InputConnectionAdaptor adaptor = (io.flutter.plugin.editing.InputConnectionAdaptor) inputConnection;
                    // Only key-down events (action 0) are handled here, so key-up events stay
                    // unhandled and go through the root view.
                    if (keyEvent.getAction() == 0) {
                        // Key codes 21 and 22 are the left and right D-pad keys and go to
                        // adaptor.d, and 19 and 20 are up and down and go to adaptor.e; the
                        // boolean is true for left and up, and the shift state is passed along.
                        if (keyEvent.getKeyCode() == 21) {
                            handled = adaptor.d(true, keyEvent.isShiftPressed());
                        } else if (keyEvent.getKeyCode() == 22) {
                            handled = adaptor.d(false, keyEvent.isShiftPressed());
                        } else if (keyEvent.getKeyCode() == 19) {
                            handled = adaptor.e(true, keyEvent.isShiftPressed());
                        } else if (keyEvent.getKeyCode() == 20) {
                            handled = adaptor.e(false, keyEvent.isShiftPressed());
                        } else {
                            EditorInfo editorInfo;
                            // Enter (66) or numpad Enter (160) runs the editor action taken from
                            // imeOptions masked to its low byte, but only when the multi-line flag
                            // 131072 is absent from inputType; in a multi-line field Enter falls
                            // through to character insertion.
                            if ((keyEvent.getKeyCode() == 66 || keyEvent.getKeyCode() == 160)
                                    && ((editorInfo = adaptor.e).inputType & 131072) == 0) {
                                adaptor.performEditorAction(editorInfo.imeOptions & 255);
                                handled = true;
                            } else {
                                SpannableStringBuilder spannableStringBuilder = adaptor.d;
                                int selectionStart = Selection.getSelectionStart((CharSequence) spannableStringBuilder);
                                int selectionEnd = Selection.getSelectionEnd((CharSequence) spannableStringBuilder);
                                int unicodeChar = keyEvent.getUnicodeChar();
                                // A printable key replaces the selection in one batch edit.
                                // Example: text "abcd" with selection 3..1 gives min 1 and max 3;
                                // deleting "bc" leaves "ad", inserting 'x' at 1 gives "axd" and
                                // the caret lands at 2. A zero unicode char or a negative
                                // selection leaves the event unhandled.
                                if (selectionStart >= 0 && selectionEnd >= 0 && unicodeChar != 0) {
                                    int min = Math.min(selectionStart, selectionEnd);
                                    int max = Math.max(selectionStart, selectionEnd);
                                    adaptor.beginBatchEdit();
                                    if (min != max) {
                                        spannableStringBuilder.delete(min, max);
                                    }
                                    spannableStringBuilder.insert(min, String.valueOf((char) unicodeChar));
                                    min++;
                                    adaptor.setSelection(min, min);
                                    adaptor.endBatchEdit();
                                    handled = true;
                                }
                            }
                        }
                    }
                } else {
                    // Other connection types report for themselves whether they used the event.
                    handled = inputConnection.sendKeyEvent(keyEvent);
                }
            }
        }
        if (!handled) {
            // The event is recorded before dispatch so handleKeyEvent sees it and lets it pass
            // when it comes back through the view tree.
            HashSet redispatched = (HashSet) lock;
            redispatched.add(keyEvent);
            ((Flags) delegate).getRootView().dispatchKeyEvent(keyEvent);
            // If the event is still in the set, something in the view tree consumed it before this
            // manager saw it; removing it here also keeps the set from growing.
            if (redispatched.remove(keyEvent)) {
                Log.w("KeyboardManager", "A redispatched key event was consumed before reaching KeyboardManager");
            }
        }
    }

    @Override
    public String toString() {
        // Only type 4 has its own text; every other role uses the default Object text.
        switch (type) {
            default:
                return super.toString();
            case 4: {
                // Built from the bundle path in lock and the callback library path in context;
                // Texts.appendToString adds the callback name and " )".
                StringBuilder builder = new StringBuilder("DartCallback( bundle path: ").append((String) lock)
                        .append(", library path: ");
                FlutterCallbackInformation callbackInformation = (FlutterCallbackInformation) context;
                return Texts.appendToString(
                        builder.append(callbackInformation.callbackLibraryPath).append(", function: "),
                        callbackInformation.callbackName, " )");
            }
        }
    }

    // Rethrows any throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original throwable passes up as is; the
        // RuntimeException return type lets callers write throw sneakyThrow(...) so the compiler
        // sees that path end.
        throw (T) thrown;
    }

}
