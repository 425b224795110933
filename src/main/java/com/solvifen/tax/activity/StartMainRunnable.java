/*
 * Moves from RegisterNextActivity to the main screen. It starts MainActivity, finishes any
 * LoginActivity still tracked by ActivityStack, then finishes the current activity.
 */
package com.solvifen.tax.activity;

import android.content.Intent;

import com.solvifen.tax.MainActivity;
import com.solvifen.tax.base.ActivityStack;

class StartMainRunnable implements Runnable {

    final RegisterNextLoginCallback callback;
   
   StartMainRunnable( RegisterNextLoginCallback callback) {
       super();
       this.callback = callback;
   }

   @Override
   public void run() {
       Intent intent = new Intent( callback.activity, MainActivity.class);
       // The main screen already open below comes forward; none is started beside it.
       intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
       callback.activity.startActivity(intent);
       // Matches the exact class only, so subclasses of LoginActivity stay open.
       ActivityStack.finishActivity( LoginActivity.class);
       callback.activity.finish();
   }
}
