// Stand-in for Adjust's AsyncTaskExecutor (Adjust SDK, an AAR): only onPostExecute, which is handed
// a result and does nothing with it.
package com.adjust.sdk.scheduler;

public abstract class AsyncTaskExecutor<Params, Result> {
    public void onPostExecute(Result result) {
    }
}
