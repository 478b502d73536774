/*
 * Adapter that always reports zero rows, so RecyclerView never creates or binds a holder from it.
 */
package com.jalrodex.starlantern.task.progress;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * The progress screen loads nothing yet, so the list has no rows.
 */
public class TaskProgressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held only to build the placeholder View in onCreateViewHolder.
     */
    private Context context;

    public TaskProgressAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass around a bare
        // View.
        return new RecyclerView.ViewHolder(new View(context)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
