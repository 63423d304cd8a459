/*
 * Holds a lifecycle owner, a content function and two ints, and on invoke forwards them with the
 * composer and changed value to a LifecycleEffectKt method chosen by dispatchCase; no key is
 * carried.
 */
package androidx.lifecycle.compose;

import androidx.compose.runtime.Composer;
import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.functions.Function1;

import lambdas.ComposableContent;

public final class LifecycleOwnerEffectLambda implements ComposableContent {
   // Selects which LifecycleEffectKt composable this lambda calls.
   public final int dispatchCase;
   public final LifecycleOwner owner;
   public final Function1 content;
   public final int firstFlags;
   public final int secondFlags;

   /**
    * dispatchCase 0 reaches LifecycleEffectKt.o and anything else LifecycleEffectKt.n; a composer
    * that is not a Composer, or a changed value that is not an Integer, throws ClassCastException
    * here.
    */
   @Override
   public final Object invoke(Object composer, Object changed) {
      switch(this.dispatchCase) {
         case 0:
            return LifecycleEffectKt.o(this.owner, this.content, this.firstFlags, this.secondFlags, (Composer)composer, (Integer)changed);
         default:
            return LifecycleEffectKt.n(this.owner, this.content, this.firstFlags, this.secondFlags, (Composer)composer, (Integer)changed);
      }
   }

   public LifecycleOwnerEffectLambda(LifecycleOwner owner, Function1 content, int firstFlags, int secondFlags, int dispatchCase) {
      this.dispatchCase = dispatchCase;
      this.owner = owner;
      this.content = content;
      this.firstFlags = firstFlags;
      this.secondFlags = secondFlags;
   }
}
