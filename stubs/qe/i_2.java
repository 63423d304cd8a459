// Stand-in for Google's transport batched log request (named i_2 in qe): body is what is sent as JSON.
package qe;

public class i_2 {
    public final Object body;

    public i_2(Object body) {
        this.body = body;
    }
}
