package com.calvitia.sports.provider;

/**
 * The renderer of one kind of list item: an IItemBean names the ItemViewProvider class that
 * draws it.
 */
public abstract class ItemViewProvider {
}
