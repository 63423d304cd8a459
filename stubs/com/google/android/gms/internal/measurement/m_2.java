// Stand-in for a callable value of the measurement interpreter (named m_2 in the code).
package com.google.android.gms.internal.measurement;

public class m_2 implements n {
}
