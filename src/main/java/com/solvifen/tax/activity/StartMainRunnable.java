package com.solvifen.tax.activity;

import android.content.Intent;

import com.solvifen.tax.MainActivity;
import com.solvifen.tax.base.ActivityStack;

class StartMainRunnable implements Runnable {

    final RegisterNextLoginCallback outer;
   
   StartMainRunnable( RegisterNextLoginCallback outer) {
       super();
       this.outer = outer;
   }

   @Override
   public void run() {
       Intent intent = new Intent( outer.outer, MainActivity.class);
       // The main screen already open below comes forward; none is started beside it.
       intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
       outer.outer.startActivity(intent);
       ActivityStack.finishActivity( LoginActivity.class);
       outer.outer.finish();
   }
}
