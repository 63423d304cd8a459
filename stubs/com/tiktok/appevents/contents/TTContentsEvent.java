// Stand-in for the TikTok Business SDK's content events: a named event with its properties, made by
// a builder.
package com.tiktok.appevents.contents;

import org.json.JSONException;
import org.json.JSONObject;

public class TTContentsEvent {
    public final String name;
    public final JSONObject properties;

    TTContentsEvent(String name, JSONObject properties) {
        this.name = name;
        this.properties = properties;
    }

    public static class Builder {
        private final String name;
        private final JSONObject properties = new JSONObject();

        Builder(String name) {
            this.name = name;
        }

        private Builder put(String key, Object value) {
            try {
                properties.put(key, value);
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
            return this;
        }

        public Builder setDescription(String description) {
            return put("description", description);
        }

        public Builder setContents(TTContentParams... contents) {
            // Only the first content is stored, as a single object, where the TikTok SDK keeps
            // every item as a list; an empty call throws ArrayIndexOutOfBoundsException.
            return put("contents", contents[0].properties);
        }

        public Builder setContentType(String contentType) {
            return put("content_type", contentType);
        }

        public Builder setCurrency(TTContentsEventConstants.Currency currency) {
            return put("currency", currency.name());
        }

        public Builder setValue(double value) {
            return put("value", value);
        }

        public TTContentsEvent build() {
            return new TTContentsEvent(name, properties);
        }
    }
}
