/*
 * Posted by DrawActivity.check() to rerun check() after 300 ms, polling until drawing stops.
 */
package com.garderen.drawmestory;

class CheckRunnable implements Runnable {
    final DrawActivity activity;

    CheckRunnable(DrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.check();
    }
}
