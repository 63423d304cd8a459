/*
 * Serves two roles with one state/target pair. As a log message, it reports an unexpected
 * parameter type, using state as the index and the target's class name. As an accessibility
 * command, it applies state to a SideSheetBehavior target.
 */
package app.session2;

import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;
import com.uxcam.screenaction.log.LogMessage;

import r5.AccessibilityViewCommand;

public final class SideSheetStateMessage implements LogMessage, AccessibilityViewCommand {
   public final int state;
   public final Object target;

   public SideSheetStateMessage(int state, Object target) {
      this.state = state;
      this.target = target;
   }

   /**
    * Same fields as the other constructor, but the parameters come in the reverse order.
    */
   public SideSheetStateMessage(SideSheetBehavior target, int state) {
      this.target = target;
      this.state = state;
   }

   @Override
   public String build() {
      StringBuilder builder = new StringBuilder("RootViewsFinder: Unexpected params type at ");
      int index = this.state;
      String typeName = "null";
      StringBuilder prefix = builder.append(index).append(": ");
      Object target = this.target;
      // A null target is reported as "null" instead of throwing.
      if (target != null) {
         typeName = target.getClass().getName();
      }

      return prefix.append(typeName).toString();
   }

   @Override
   public boolean perform(View view, android.os.Bundle arguments) {
      ((SideSheetBehavior) this.target).setState(this.state);
      return true;
   }
}
