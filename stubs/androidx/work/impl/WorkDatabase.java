// Stand-in for WorkManager's database (a Room database).
package androidx.work.impl;

public abstract class WorkDatabase extends a7.m_2 {
}
