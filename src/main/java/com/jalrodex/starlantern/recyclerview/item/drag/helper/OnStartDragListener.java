/*
 * Callback carrying the holder to drag, since long-press drag is disabled.
 */
package com.jalrodex.starlantern.recyclerview.item.drag.helper;

import android.support.v7.widget.RecyclerView;

/**
 * 按住拖动手柄时开始拖动这一行
 */
public interface OnStartDragListener {

    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
