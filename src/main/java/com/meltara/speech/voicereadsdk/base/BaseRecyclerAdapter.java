/*
 * Generic single-layout RecyclerView adapter: every row is inflated from one layout id and filled
 * by the subclass's convert with the item at that position. Child views whose ids were registered
 * through addClickIds get a click handler when each holder is created. That handler reports the
 * clicked view and current position to the adapter's OnItemClickListener. CommonViewHolder caches
 * findViewById lookups per holder and offers chainable setters for text, images and visibility.
 * The item listener must be set before rows are created, because clicks are wired only in
 * onCreateViewHolder.
 */
package com.meltara.speech.voicereadsdk.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import image.ImageLoader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

public abstract class BaseRecyclerAdapter<D> extends RecyclerView.Adapter {
    public int layoutId;
    public OnItemClickListener itemClickListener;
    /**
     * Ordered set of child view ids to wire for clicks; adding the same id twice has no effect.
     */
    public LinkedHashSet clickIds = new LinkedHashSet();
    /**
     * Backing list read by position; setData and the two-argument constructor keep the caller's
     * list reference.
     */
    public List data;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public BaseRecyclerAdapter(int layoutId) {
        this.layoutId = layoutId;
        this.data = new ArrayList();
    }

    public BaseRecyclerAdapter(int layoutId, List data) {
        this.layoutId = layoutId;
        if (data == null) {
            this.data = new ArrayList();
        } else {
            this.data = data;
        }
    }

    public void setData(List data) {
        // A null argument empties the current list in place instead of replacing it, so data is
        // never null.
        if (data == null) {
            this.data.clear();
        } else {
            this.data = data;
        }

        this.notifyDataSetChanged();
    }

    public void addClickIds(int... ids) {
        for (int id : ids) {
            this.clickIds.add(id);
        }

    }

    @Override
    public int getItemCount() {
        return this.data.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CommonViewHolder holder = (CommonViewHolder)viewHolder;
        D item = (D) this.data.get(position);
        this.convert(holder, item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // applies its layout params.
        CommonViewHolder holder = new CommonViewHolder(inflater.inflate(this.layoutId, parent, false));
        // Runs once per holder, not on bind, so a listener set after rows exist is never wired
        // into those rows.
        if (this.itemClickListener != null) {
            Iterator iterator = this.clickIds.iterator();

            while(iterator.hasNext()) {
                int id = (Integer)iterator.next();
                View clickView = holder.itemView.findViewById(id);
                // Registered ids that are absent from this layout are skipped.
                if (clickView != null) {
                    clickView.setOnClickListener(new ItemClickListener(this, holder));
                }
            }
        }

        return holder;
    }

    public abstract void convert(CommonViewHolder holder, D data);

    public static class CommonViewHolder extends RecyclerView.ViewHolder {
        public SparseArray views = new SparseArray();

        public CommonViewHolder(View view) {
            super(view);
        }

        /**
         * Returns the cached view for the id, looking it up on first use; a missing id yields
         * null, and since null is cached it is looked up again next time.
         */
        public View findView(int id) {
            View view = (View)this.views.get(id);
            if (view == null) {
                view = this.itemView.findViewById(id);
                this.views.put(id, view);
            }

            return view;
        }

        public CommonViewHolder setText(int id, CharSequence text) {
            TextView textView = (TextView)this.findView(id);
            textView.setText(text);
            return this;
        }

        public CommonViewHolder setImage(int id, String url) {
            ImageView imageView = (ImageView)this.findView(id);
            Context context = imageView.getContext();
            ImageLoader.getInstance().loadImage(context, url, imageView);
            return this;
        }

        /**
         * true hides the view with GONE, which frees its space; false makes it VISIBLE.
         */
        public CommonViewHolder setVisibleOrGone(int id, boolean isGone) {
            View view = this.findView(id);
            view.setVisibility(isGone ? View.GONE : View.VISIBLE);
            return this;
        }

        /**
         * true shows the view; false makes it INVISIBLE, which hides it but keeps its space,
         * unlike setVisibleOrGone.
         */
        public CommonViewHolder setVisibleOrInvisible(int id, boolean visible) {
            View view = this.findView(id);
            view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            return this;
        }
    }

    public interface OnItemClickListener {
        void onItemChildClick(BaseRecyclerAdapter adapter, View view, int position);
    }
}
