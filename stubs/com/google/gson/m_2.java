// Stand-in for Gson's JSON I/O exception (named m_2 in the code).
package com.google.gson;

public class m_2 extends RuntimeException {
    public m_2(String message) {
        super(message);
    }
}
