/*
 * Stand-in for BaseRecyclerViewAdapterHelper's BaseViewHolder (no registry here serves that
 * library), under the short member names that the app calls.
 */
package com.chad.library.adapter.base.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View view) {
        super(view);
    }

    public <V extends View> V c(int viewId) {
        // A missing id gives null here, where the library's view lookup throws
        // IllegalStateException.
        return itemView.findViewById(viewId);
    }

    public BaseViewHolder g(int viewId, CharSequence text) {
        this.<TextView>c(viewId).setText(text);
        return this;
    }

    public BaseViewHolder f(int viewId, int imageResId) {
        this.<ImageView>c(viewId).setImageResource(imageResId);
        return this;
    }

    /** Visible, or invisible while keeping its room. */
    public BaseViewHolder h(int viewId, boolean visible) {
        c(viewId).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    /** Gone, or visible. */
    public BaseViewHolder e(int viewId, boolean gone) {
        c(viewId).setVisibility(gone ? View.GONE : View.VISIBLE);
        return this;
    }
}
