// Stand-in for the PayPal checkout SDK's ContingencyEventsModel (a value the SDK emits).
package com.paypal.pyplcheckout.common.events.model;

public class ContingencyEventsModel {
}
