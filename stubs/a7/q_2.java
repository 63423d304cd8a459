// Stand-in for Room's query (named q_2 in the code): SQL with its bound string arguments.
package a7;

public final class q_2 {
    public final String sql;
    private String[] bound;

    private q_2(String sql, int count) {
        this.sql = sql;
        this.bound = new String[count];
    }

    public static q_2 c(int argumentCount, String sql) {
        return new q_2(sql, argumentCount);
    }

    /** Binds null to the 1-based index. */
    public void g(int index) {
        bound[index - 1] = null;
    }

    /** Binds a string to the 1-based index. */
    public void h(int index, String value) {
        bound[index - 1] = value;
    }

    /** Releases the query. */
    public void p() {
        bound = new String[bound.length];
    }

    // Room's own names of the same calls.
    public static q_2 acquire(int argumentCount, String sql) {
        return c(argumentCount, sql);
    }

    public void bindNull(int index) {
        g(index);
    }

    public void bindString(int index, String value) {
        h(index, value);
    }

    public void release() {
        p();
    }

    String[] arguments() {
        return bound.clone();
    }
}
