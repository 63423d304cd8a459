// Stand-in for WorkManager's ForegroundInfo (named h8.g_2 in the code), as a type only: it holds no notification.
package h8;

public class g_2 {
}
