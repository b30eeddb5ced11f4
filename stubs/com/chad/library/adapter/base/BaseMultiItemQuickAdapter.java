/*
 * Stand-in for BaseRecyclerViewAdapterHelper's BaseMultiItemQuickAdapter (no registry here serves
 * that library): a RecyclerView adapter whose rows take a layout by their item's type, under the
 * short member names that the app calls.
 */
package com.chad.library.adapter.base;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, VH extends BaseViewHolder>
        extends RecyclerView.Adapter<VH> {

    private final SparseIntArray layouts = new SparseIntArray();
    private final List<T> data = new ArrayList<>();
    private GridSpanSizeLookup spanSizeLookup;
    private OnItemClickListener itemClickListener;

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    protected abstract void convert(@NonNull VH holder, T item);

    public List<T> getData() {
        return data;
    }

    /** Replaces the data; null leaves it empty. */
    public void T(List<T> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    /** Appends. */
    public void g(Collection<? extends T> list) {
        data.addAll(list);
        notifyItemRangeInserted(data.size() - list.size(), list.size());
    }

    /** Inserts at a position. */
    public void d(int position, T item) {
        data.add(position, item);
        notifyItemInserted(position);
    }

    /** Clears. */
    public void N() {
        T(null);
    }

    /** The span size of each row in a GridLayoutManager. */
    public void S(GridSpanSizeLookup lookup) {
        spanSizeLookup = lookup;
    }

    /** Listens to taps on rows. */
    public void X(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return data.get(position).getItemType();
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layouts.get(viewType), parent, false);
        // Always builds a plain BaseViewHolder and casts it to VH, where the library creates the
        // declared holder subclass by reflection.
        VH holder = (VH) new BaseViewHolder(view);
        view.setOnClickListener(v -> {
            int position = holder.getBindingAdapterPosition();
            if (itemClickListener != null && position != RecyclerView.NO_POSITION) {
                itemClickListener.onItemClick(this, v, position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        convert(holder, data.get(position));
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        if (spanSizeLookup != null && recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return spanSizeLookup.getSpanSize(manager, getItemViewType(position), position);
                }
            });
        }
    }

    public interface GridSpanSizeLookup {
        int getSpanSize(GridLayoutManager gridLayoutManager, int viewType, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(BaseMultiItemQuickAdapter<?, ?> adapter, View view, int position);
    }
}
