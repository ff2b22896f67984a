/*
 * Gate for RouteBitmapView.setLocations. It ignores the emitted value and checks the list given at
 * construction instead, passing only when that list is non-empty, the map is set, and the view has
 * not finished drawing.
 */
package com.calvitia.sports.views;

import com.calvitia.sports.Waypoint;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

class ValidLocationsFilter implements Func1<List<ArrayList<Waypoint>>, Boolean> {
    final RouteBitmapView view;
    final List locations;

    ValidLocationsFilter(RouteBitmapView routeBitmapView, List locations) {
        this.view = routeBitmapView;
        this.locations = locations;
    }

    @Override
    public Boolean call(List<ArrayList<Waypoint>> s) {
        return (locations != null && locations.size() > 0 && !view.drawFinished && view.amap != null);
    }


}
