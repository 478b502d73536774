/*
 * Row hooks: called on drag pick-up and after drop.
 */
package com.jalrodex.starlantern.recyclerview.item.drag.helper;

/**
 * 被拖动的行: 拿起和放下时通知
 */
public interface ItemTouchHelperViewHolder {

    void onItemSelected();

    void onItemClear();
}
