/*
 * Starts the fourth guide page by adding its trees.
 */
package com.calvitia.sports.guide;

class Guide4StartRunnable implements Runnable {

    final Guide4Fragment fragment;

    Guide4StartRunnable(final Guide4Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.addTrees();
    }
}
