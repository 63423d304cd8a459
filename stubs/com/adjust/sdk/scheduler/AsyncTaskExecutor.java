// Stand-in for Adjust's AsyncTaskExecutor (Adjust SDK, an AAR): work run in the background whose
// result is handed to onPostExecute.
package com.adjust.sdk.scheduler;

public abstract class AsyncTaskExecutor<Params, Result> {
    public void onPostExecute(Result result) {
    }
}
