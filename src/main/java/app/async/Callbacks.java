/*
 * Bundles an owner with three Function3 callbacks for success, failure and state. All four are set
 * once in the constructor and exposed as public final fields.
 */
package app.async;

import bt.ClassHandle;

import kotlin.jvm.functions.Function3;

import app.lambdas.ComposeLambda;

public final class Callbacks {
   public final Object owner;
   public final Function3 onSuccess;
   public final Function3 onFailure;
   public final Function3 onState;

   /**
    * The owner is kept only as an Object. onState arrives as a ComposeLambda and is stored as a
    * Function3.
    */
   public Callbacks(ClassHandle owner, Function3 onSuccess, Function3 onFailure, ComposeLambda onState) {
      this.owner = owner;
      this.onSuccess = onSuccess;
      this.onFailure = onFailure;
      this.onState = onState;
   }
}
