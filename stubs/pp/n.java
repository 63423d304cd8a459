// Stand-in for the Flutter camera plugin's error callback (named n in the code): invoke reports the message.
package pp;

public interface n {
    void invoke(String message);
}
