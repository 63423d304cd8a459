// Stand-in for WorkManager's ForegroundInfo (named h8.g_2 in the code): the notification a foreground worker shows.
package h8;

public class g_2 {
}
