/*
 * Lets an item report which ItemViewProvider subclass goes with it.
 */
package com.calvitia.sports.entity;

import com.calvitia.sports.provider.ItemViewProvider;

public interface IItemBean {

    public Class<? extends ItemViewProvider> getViewProviderClass();
}
