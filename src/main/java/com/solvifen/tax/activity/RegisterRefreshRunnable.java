package com.solvifen.tax.activity;

class RegisterRefreshRunnable implements Runnable {

	final RegisterResultCallback outer;
		
	RegisterRefreshRunnable( RegisterResultCallback outer) {
		super();
		this.outer = outer;
	}

	@Override
	public void run() {
	    outer.outer.startCountdown();
	}
}
