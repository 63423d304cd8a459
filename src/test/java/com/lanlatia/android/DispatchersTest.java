/*
 * Exercises small Android glue classes on their own under Robolectric. It covers a country enum's
 * flag table and the font family the UI typography exposes. It also covers dispatchers and
 * listeners that forward a click, change, activity result, focus change, dialog click or list
 * selection to a handler. The handlers only record what they get, so each check proves a
 * dispatcher reaches its target with the right value. A private BinaryMessenger turns each
 * outgoing method call into a "channel method" string.
 */
package com.lanlatia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.lanlatia.android.card.view.cvc.ChangeDispatcher;
import com.lanlatia.android.card.view.cvc.ClickDispatcher;
import com.lanlatia.android.googlepay.ActivityResultDispatcher;
import com.lanlatia.android.ui.DialogClickDispatcher;
import com.lanlatia.android.ui.composables.LanlatiaTypographyKt;
import com.lanlatia.android.ui.widget.TaggedFocusListener;
import com.lanlatia.android.view.CountryAutoCompleteView;
import com.lanlatia.android.view.TaggedItemClickListener;
import com.lanlatia.android.view.util.CountryCodeType;
import com.stripe.android.paymentsheet.verticalmode.d_2;

import androidx.compose.runtime.k1_2;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import button.PressableButton;
import config.ConfigExtractorFactory;
import g4.a0_2;
import g4.m_2;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.JSONMethodCodec;
import io.flutter.plugin.common.MethodCall;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DispatchersTest {
    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void countryCodeTableMapsEachCodeToItsFlag() {
        // getEntries lists every constant, returns the same list on each call, and ends with
        // UNKNOWN.
        assertEquals(CountryCodeType.values().length, CountryCodeType.getEntries().size());
        assertSame(CountryCodeType.getEntries(), CountryCodeType.getEntries());
        assertEquals(CountryCodeType.UNKNOWN, CountryCodeType.getEntries().get(CountryCodeType.values().length - 1));
        assertEquals(R.drawable.ic_flag_us, CountryCodeType.US.getFlagRes());
        // UNKNOWN shares WORLD's flag drawable.
        assertEquals(CountryCodeType.WORLD.getFlagRes(), CountryCodeType.UNKNOWN.getFlagRes());
        // Checking the entry name rather than only the id catches a flag mapped to the wrong
        // drawable.
        assertEquals("ic_flag_de", context.getResources().getResourceEntryName(CountryCodeType.DE.getFlagRes()));
    }

    @Test
    public void dispatchersAndListenersReachTheirHandlers() {
        // A click on the pressable button goes to Dart as onPressed.
        List<String> sent = new ArrayList<>();
        // The channel is built on the recording messenger with its name, so each message it sends
        // shows up as "pressable_button" followed by the method.
        ConfigExtractorFactory channel = new ConfigExtractorFactory(new RecordingMessenger(sent), "pressable_button");
        new ClickDispatcher(new PressableButton(channel), 27).onClick(new View(context));
        assertEquals(Arrays.asList("pressable_button onPressed"), sent);

        List<Object> received = new ArrayList<>();
        Function1<Object, Unit> record = value -> {
            received.add(value);
            return Unit.INSTANCE;
        };
        new ChangeDispatcher(new d_2(record), 99).onChanged("changed");
        new ActivityResultDispatcher((k1_2) () -> record, 99).onActivityResult("result");
        new TaggedFocusListener(record, 0).onFocusChange(new View(context), true);
        // The same recorder serves every dispatcher, so received lists their values in call order,
        // with the focus listener adding the hasFocus flag.
        assertEquals(Arrays.asList("changed", "result", true), received);

        boolean[] dismissed = {false};
        // Only dismiss sets the flag, so this shows the positive button dismisses the dialog
        // rather than cancelling it.
        new DialogClickDispatcher(0).onClick(new DialogInterface() {
            @Override
            public void cancel() {
            }

            @Override
            public void dismiss() {
                dismissed[0] = true;
            }
        }, DialogInterface.BUTTON_POSITIVE);
        assertTrue(dismissed[0]);

        CountryAutoCompleteView country = new CountryAutoCompleteView(context);
        ListView list = new ListView(context);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, Arrays.asList("DE", "FR")));
        // Position 1 of the adapter is FR, so the listener must take the clicked item from the
        // list's adapter.
        new TaggedItemClickListener(country, 0).onItemClick(list, null, 1, 1L);
        assertEquals("FR", country.selectedCountry);
        // Losing focus on the country view must leave it showing no error.
        new TaggedFocusListener(country, 1).onFocusChange(country, false);
        assertFalse(country.showsError);
    }

    @Test
    public void typographyHasTheThreeCircularFaces() {
        // Three faces in order: bold at weight 700 with style 0, then medium, then a face of
        // weight 400.
        m_2 family = (m_2) LanlatiaTypographyKt.getCircularXxFontFamily();
        assertEquals(3, family.fonts.size());
        a0_2 bold = family.fonts.get(0);
        assertEquals(com.lanlatia.android.ui.R.font.circular_xx_bold, bold.resId);
        assertEquals(700, bold.weight.weight);
        assertEquals(0, bold.style);
        assertEquals(com.lanlatia.android.ui.R.font.circular_xx_medium, family.fonts.get(1).resId);
        assertEquals(400, family.fonts.get(2).weight.weight);
    }

    /** Records "channel method" for each message sent. */
    private static final class RecordingMessenger implements BinaryMessenger {
        private final List<String> sent;

        RecordingMessenger(List<String> sent) {
            this.sent = sent;
        }

        @Override
        public void send(String channel, ByteBuffer message) {
            // The two-argument send passes on to the recording one, so both paths are recorded.
            send(channel, message, null);
        }

        @Override
        public void send(String channel, ByteBuffer message, BinaryReply callback) {
            // Messages are decoded with the JSON codec, so the sender must encode them with it
            // too.
            MethodCall call = JSONMethodCodec.INSTANCE.decodeMethodCall(message);
            sent.add(channel + " " + call.method);
        }

        /**
         * Handlers are ignored; this messenger never delivers anything back.
         */
        @Override
        public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        }
    }
}
