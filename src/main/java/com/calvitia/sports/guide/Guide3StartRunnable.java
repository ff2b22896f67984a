/*
 * Starts the third guide page by adding the city card at index 0, then the stones.
 */
package com.calvitia.sports.guide;

class Guide3StartRunnable implements Runnable {

    final Guide3Fragment fragment;

    Guide3StartRunnable(final Guide3Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.addCityCard(0);
        fragment.addStones();
    }
}
