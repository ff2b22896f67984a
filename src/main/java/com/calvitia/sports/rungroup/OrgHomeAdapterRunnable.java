/*
 * Builds a new TabPagerAdapter on the activity's support fragment manager and installs it on the
 * indicator each time it runs.
 */
package com.calvitia.sports.rungroup;

class OrgHomeAdapterRunnable implements Runnable {
    final RunGroupOrgHomeActivity1 activity;

    OrgHomeAdapterRunnable(RunGroupOrgHomeActivity1 runGroupOrgHomeActivity1) {
        this.activity = runGroupOrgHomeActivity1;
    }

    @Override
    public void run() {
        // TabPagerAdapter is an inner class, so it is created through the activity instance.
        this.activity.indicator.setAdapter(this.activity.new TabPagerAdapter(this.activity.getSupportFragmentManager()));
    }
}
