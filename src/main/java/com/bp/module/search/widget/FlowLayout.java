/*
 * Lays out keyword chips as a vertical LinearLayout of horizontal rows, filling each row with
 * TextViews until the next chip would exceed the screen width less 16dp. setData sums the measured
 * width of the chips already in the current row and either appends the new chip or starts a new
 * row. Once rowCount has reached 2, the first chip that doesn't fit ends the call. getLinearLayout
 * counts rows up and setRow can preset the count, but clearViews removes the rows without
 * resetting it.
 */
package com.bp.module.search.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.launcher.theme.icefirewallpaper.R;

import java.util.List;

public class FlowLayout extends LinearLayout {

    private OnTitleClickListener mItemClickListener;
    private int maxLineWidth, rowCount;

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The row budget is based on the full screen width, not this view's own width; for
        // example, a 1080 px screen at density 3 gives 1080 - 48 = 1032 px.
        maxLineWidth = dm.widthPixels - dpToPx(16f);
        setOrientation(LinearLayout.VERTICAL);
    }

    public int dpToPx(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 15dp at density 2.75 gives 41.25
        // + 0.5, truncated to 41.
        return (int) (dpValue * scale + 0.5f);
    }

    public void clearViews() {
        removeAllViews();
    }

    /**
     * Each call counts one row in rowCount and attaches the new row to this layout straight away.
     */
    public LinearLayout getLinearLayout() {
        rowCount++;
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        addView(linearLayout);
        return linearLayout;
    }

    public TextView getText() {
        TextView textView = new TextView(getContext());
        int hPadding = dpToPx(15);
        int vPadding = dpToPx(12);
        textView.setTextSize(12f);
        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.selector_search_pressed));
        textView.setPadding(hPadding, vPadding, hPadding, vPadding);
        textView.setGravity(Gravity.CENTER);
        textView.setMaxEms(15);
        textView.setLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setBackgroundResource(R.drawable.selector_bg_search_pressed);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        // The 10dp right margin is added to the row width in setData, so each chip costs its
        // measured width plus 10dp.
        layoutParams.setMargins(0, 0, dpToPx(10), dpToPx(10));
        textView.setLayoutParams(layoutParams);
        return textView;
    }

    public void setData(List<String> keywords) {
        // An empty list leaves the existing rows in place; a null list throws when isEmpty is
        // called.
        if (keywords.isEmpty()) {
            return;
        }
        // Always opens a new row, even if rows from an earlier setData call are still present.
        LinearLayout linearLayout = getLinearLayout();
        for (int i = 0; i < keywords.size(); i++) {
            final String title = keywords.get(i);
            int count = linearLayout.getChildCount();
            int lineWidth = 0;
            // Every chip already in the row is re-measured for each new keyword, and its width and
            // both margins are summed.
            for (int j = 0; j < count; j++) {
                TextView textView = (TextView) linearLayout.getChildAt(j);
                LinearLayout.LayoutParams mlp = (LinearLayout.LayoutParams) textView.getLayoutParams();
                int leftMargin = mlp.leftMargin;
                int rightMargin = mlp.rightMargin;
                textView.measure(getMeasuredWidth(), getMeasuredHeight());
                lineWidth = lineWidth + textView.getMeasuredWidth() + leftMargin + rightMargin;
            }
            // 需要添加的TextView
            TextView textView = getText();
            textView.setOnClickListener(v -> {
                if (mItemClickListener != null) {
                    mItemClickListener.onTitleClick(title);
                }
            });
            textView.setText(title);
            textView.measure(this.getMeasuredWidth(), this.getMeasuredHeight());
            int width = textView.getMeasuredWidth();
            // With maxLineWidth at 1032 and a row already 950 px wide, a 100 px chip doesn't fit
            // (1050 > 1032), so it starts a new row.
            if (maxLineWidth >= (lineWidth + width)) {
                linearLayout.addView(textView);
            } else {
                // rowCount includes rows from earlier calls or from setRow, so the limit applies
                // to the total. When it is hit, this chip and every keyword after it are dropped.
                if (rowCount >= 2) {
                    return;
                }
                linearLayout = getLinearLayout();
                linearLayout.addView(textView);
            }
        }
    }

    public void setOnItemTitleClickListener(OnTitleClickListener itemTitleClickListener) {
        this.mItemClickListener = itemTitleClickListener;
    }

    /**
     * Presets the counter that setData compares against its limit of 2.
     */
    public void setRow(int rowCount) {
        this.rowCount = rowCount;
    }

    public interface OnTitleClickListener {
        void onTitleClick(String title);
    }


}
