/*
 * Starts the second guide page by adding the icon at index 0, then the stones.
 */
package com.calvitia.sports.guide;

class Guide2StartRunnable implements Runnable {

    final Guide2Fragment fragment;

    Guide2StartRunnable(final Guide2Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.addGuideIcon(0);
        fragment.addStones();
    }
}
