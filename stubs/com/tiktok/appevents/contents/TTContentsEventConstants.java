// Stand-in for the TikTok Business SDK's content event constants: the currencies it accepts.
package com.tiktok.appevents.contents;

public final class TTContentsEventConstants {
    private TTContentsEventConstants() {
    }

    public enum Currency {
        AUD, BRL, CAD, CNY, EUR, GBP, HKD, IDR, JPY, KRW, MXN, MYR, PHP, SGD, THB, TWD, USD, VND
    }
}
