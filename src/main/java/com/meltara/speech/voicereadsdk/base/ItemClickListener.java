/*
 * On each click, reads its holder's current position and forwards the adapter, the clicked view
 * and that position to the adapter's item listener, if one is set.
 */
package com.meltara.speech.voicereadsdk.base;

import android.view.View;

public class ItemClickListener implements View.OnClickListener {
    public final BaseRecyclerAdapter adapter;
    public final BaseRecyclerAdapter.CommonViewHolder holder;

    public ItemClickListener(BaseRecyclerAdapter adapter, BaseRecyclerAdapter.CommonViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Read at click time so moves are reflected; it is -1 when the holder has no current
        // position.
        int pos = this.holder.getAdapterPosition();

        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemChildClick(adapter, v, pos);
        }
    }
}
