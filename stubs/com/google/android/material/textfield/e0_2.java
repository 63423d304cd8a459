// Stand-in for Material Components' obfuscated text-field listener e0_2 (material, an AAR): a task
// listener.
package com.google.android.material.textfield;

public interface e0_2 {
    void onTaskCompleted();
}
