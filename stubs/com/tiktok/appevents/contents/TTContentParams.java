// Stand-in for the TikTok Business SDK's content parameters, made by a builder.
package com.tiktok.appevents.contents;

import org.json.JSONException;
import org.json.JSONObject;

public final class TTContentParams {
    final JSONObject properties;

    private TTContentParams(JSONObject properties) {
        this.properties = properties;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final JSONObject properties = new JSONObject();

        private Builder put(String key, Object value) {
            try {
                properties.put(key, value);
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
            return this;
        }

        public Builder setContentId(String contentId) {
            return put("content_id", contentId);
        }

        public Builder setContentCategory(String category) {
            return put("content_category", category);
        }

        public Builder setPrice(float price) {
            return put("price", (double) price);
        }

        public Builder setQuantity(int quantity) {
            return put("quantity", quantity);
        }

        public TTContentParams build() {
            return new TTContentParams(properties);
        }
    }
}
