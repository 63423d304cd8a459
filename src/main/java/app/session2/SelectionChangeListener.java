/*
 * Callback that receives the previous selection and the new selection when the selection changes.
 */
package app.session2;

public interface SelectionChangeListener {
    void onSelectionChanged(com.google.android.material.textfield.p_2 oldSelection, com.google.android.material.textfield.p_2 newSelection);
}
