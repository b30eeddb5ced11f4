/*
 * Stand-in for BaseRecyclerViewAdapterHelper's MultiItemEntity (no registry here serves that
 * library): an item that tells its adapter its view type.
 */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {

    int getItemType();
}
