// Stand-in for the Compose scope the Stripe SDK's manage screen runs in (named ui.UiScope in the code).
package ui;

public interface UiScope {
}
