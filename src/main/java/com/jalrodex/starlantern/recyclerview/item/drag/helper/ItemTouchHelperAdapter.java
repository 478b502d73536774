/*
 * Adapter hooks for the touch callback; onItemMove's boolean is returned as the onMove result.
 */
package com.jalrodex.starlantern.recyclerview.item.drag.helper;

/**
 * 列表适配器接收拖动和滑动删除
 */
public interface ItemTouchHelperAdapter {

    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
