// Stand-in for androidx.activity's ActivityResultCallback (activity, an AAR).
package androidx.activity.result;

public interface ActivityResultCallback<O> {
    void onActivityResult(O result);
}
