package sensors;

import android.content.Context;
import android.os.Handler;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Collects the readings of the device's motion sensors for one pairing id; a sensor the device
 * lacks stays null. The readings are posted to the sensor endpoint, answered on requestHandler.
 */
public class SensorDataCollector {
    public Reading accelerometer;
    public Reading gyroscope;
    public Reading magnetometer;
    public final JSONArray sensorData = new JSONArray();
    public final String pairingId;
    public final Handler requestHandler;
    public final Context appContext;

    public SensorDataCollector(Context appContext, String pairingId, Handler requestHandler) {
        this.appContext = appContext;
        this.pairingId = pairingId;
        this.requestHandler = requestHandler;
    }

    /** One sensor's latest values, under its key. */
    public static final class Reading {
        private final SensorKey key;
        private final float[] values;

        public Reading(SensorKey key, float[] values) {
            this.key = key;
            this.values = values.clone();
        }

        public JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                JSONArray array = new JSONArray();
                for (float value : values) {
                    array.put((double) value);
                }
                json.put(key.toString(), array);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            return json;
        }
    }
}
