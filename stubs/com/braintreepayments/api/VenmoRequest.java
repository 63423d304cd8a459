// Stand-in for Braintree's VenmoRequest: b profile id, c display name, d/e collect shipping and
// billing address, f total, g subtotal, h discount, i tax, j shipping, k line items, l usage
// (1 single use, 2 multi use).
package com.braintreepayments.api;

import java.util.ArrayList;

public class VenmoRequest {
    public String b;
    public String c;
    public boolean d;
    public boolean e;
    public String f;
    public String g;
    public String h;
    public String i;
    public String j;
    public ArrayList<VenmoLineItem> k = new ArrayList<>();
    public int l;
}
