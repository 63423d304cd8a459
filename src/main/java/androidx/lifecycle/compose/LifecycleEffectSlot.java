/*
 * Holds a key, a lifecycle owner, a content function and two ints so that a later invoke can
 * forward them, together with the composer and changed value it receives, to a LifecycleEffectKt
 * method picked by dispatchCase.
 */
package androidx.lifecycle.compose;

import androidx.compose.runtime.Composer;
import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.functions.Function1;

import lambdas.ComposableContent;

public final class LifecycleEffectSlot implements ComposableContent {
   // Selects which LifecycleEffectKt composable this lambda calls.
   public final int dispatchCase;
   public final Object key;
   public final LifecycleOwner owner;
   public final Function1 content;
   public final int firstFlags;
   public final int secondFlags;

   /**
    * dispatchCase 0 calls LifecycleEffectKt.a; any other value, such as 1 or -1, takes the default
    * branch to LifecycleEffectKt.d.
    */
   @Override
   public final Object invoke(Object composer, Object changed) {
      switch(this.dispatchCase) {
         case 0:
            return LifecycleEffectKt.a(this.key, this.owner, this.content, this.firstFlags, this.secondFlags, (Composer)composer, (Integer)changed);
         default:
            return LifecycleEffectKt.d(this.key, this.owner, this.content, this.firstFlags, this.secondFlags, (Composer)composer, (Integer)changed);
      }
   }

   /**
    * Stores each argument as given, with no checks.
    */
   public LifecycleEffectSlot(Object key, LifecycleOwner owner, Function1 content, int firstFlags, int secondFlags, int dispatchCase) {
      this.dispatchCase = dispatchCase;
      this.key = key;
      this.owner = owner;
      this.content = content;
      this.firstFlags = firstFlags;
      this.secondFlags = secondFlags;
   }
}
