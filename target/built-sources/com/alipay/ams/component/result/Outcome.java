package com.alipay.ams.component.result;

import com.alipay.ams.component.webview.WebViewParams;

/**
 * Pairs an outcome kind with a detail that may be either marker class, so readers must check the
 * concrete type before casting.
 */
public class Outcome {
    public Outcome(OutcomeType outcome, OutcomeMarker detail) {
        this.outcome = outcome;
        this.detail = detail;
    }

    public OutcomeType outcome;
    public OutcomeMarker detail;

    /**
     * Empty marker so both detail classes fit the same field.
     */
    public interface OutcomeMarker {}

    public enum OutcomeType {
        RENDER,
        REDIRECT,
        NONE
    }

    // ************************
    // Detail Info implementations
    // ************************

    public static class OutcomeWrapper implements OutcomeMarker {
        public WebViewParams response;
    }

    public static class OutcomeInfo implements OutcomeMarker {
        public String code;
        public String title;
        public String message;

        public boolean success;
        public boolean cached;
        public String url;
    }
}
