// Stand-in for WorkManager's generated database implementation.
package androidx.work.impl;

public class WorkDatabase_Impl extends WorkDatabase {
}
