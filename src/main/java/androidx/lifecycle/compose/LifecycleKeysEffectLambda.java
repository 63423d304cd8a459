/*
 * Holds an array of keys, a lifecycle owner, a content function and two ints, then on invoke
 * forwards them with the composer and changed value to a LifecycleEffectKt method chosen by
 * dispatchCase.
 */
package androidx.lifecycle.compose;

import androidx.compose.runtime.Composer;
import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.functions.Function1;

import lambdas.ComposableContent;

public final class LifecycleKeysEffectLambda implements ComposableContent {
   // Selects which LifecycleEffectKt composable this lambda calls.
   public final int dispatchCase;
   /**
    * Only the array reference is stored, so later writes by the caller into this array are seen by
    * invoke.
    */
   public final Object[] keys;
   public final LifecycleOwner owner;
   public final Function1 content;
   public final int firstFlags;
   public final int secondFlags;

   /**
    * Case 0 calls LifecycleEffectKt.r; every other dispatchCase value goes to LifecycleEffectKt.h.
    */
   @Override
   public final Object invoke(Object composer, Object changed) {
      switch(this.dispatchCase) {
         case 0:
            return LifecycleEffectKt.r(this.keys, this.owner, this.content, this.firstFlags, this.secondFlags, (Composer)composer, (Integer)changed);
         default:
            return LifecycleEffectKt.h(this.keys, this.owner, this.content, this.firstFlags, this.secondFlags, (Composer)composer, (Integer)changed);
      }
   }

   public LifecycleKeysEffectLambda(Object[] keys, LifecycleOwner owner, Function1 content, int firstFlags, int secondFlags, int dispatchCase) {
      this.dispatchCase = dispatchCase;
      this.keys = keys;
      this.owner = owner;
      this.content = content;
      this.firstFlags = firstFlags;
      this.secondFlags = secondFlags;
   }
}
