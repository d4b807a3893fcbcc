/*
 * Builds its cells in code and finds their parts by child index, so onCreateViewHolder and
 * onBindViewHolder must keep the same order: the image first, then a text column with the title
 * and, in rows, the brief. The layout is fixed at construction by grid. Binding loads the image at
 * the cell's size, sets the texts, and sets a click that passes the item's id, title and outlink,
 * with the screen's sign, to Go2Util.goTo.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.bean.ModHarvestDetailBean;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.util.SizeUtils;

/**
 * The items of a harvest column: rows of image, title and brief, or, with listShowType 2, grid
 * cells of image and title. A tap opens the item's link.
 */
public class ModHarvestStyle1ContentAdapter extends BaseSimpleRecycleAdapter<ModHarvestDetailBean> {
    private final Context context;
    private final String sign;
    private final boolean grid;

    /**
     * isMixTitle is the title of the collection that opened the screen, if any.
     */
    public ModHarvestStyle1ContentAdapter(Context context, String sign, int listShowType, String isMixTitle) {
        this.context = context;
        this.sign = sign;
        // Only listShowType 2 gives the grid; any other value gives rows.
        this.grid = listShowType == 2;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout cell = new LinearLayout(context);
        cell.setOrientation(grid ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        int padding = SizeUtils.dp2px(8);
        cell.setPadding(padding, padding, padding, padding);
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setBackgroundColor(Color.parseColor("#dddddd"));
        // Grid cells have a full-width image 90 dp high; rows have a 100 by 70 dp image beside the
        // texts.
        cell.addView(image, grid ? new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(90))
                : new LinearLayout.LayoutParams(SizeUtils.dp2px(100), SizeUtils.dp2px(70)));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        // Rows space the texts away from the image on the left; grid texts sit under the image and
        // need no padding.
        texts.setPadding(grid ? 0 : padding, 0, 0, 0);
        TextView title = new TextView(context);
        title.setTextColor(Color.parseColor("#222222"));
        title.setTextSize(15);
        texts.addView(title);
        if (!grid) {
            TextView brief = new TextView(context);
            brief.setTextColor(Color.parseColor("#777777"));
            brief.setTextSize(12);
            texts.addView(brief);
        }
        cell.addView(texts);
        return new RecyclerView.ViewHolder(cell) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ModHarvestDetailBean bean = items.get(position);
        LinearLayout cell = (LinearLayout) holder.itemView;
        ImageView image = (ImageView) cell.getChildAt(0);
        // Passes the image's layout sizes: in rows they are px, while in the grid the width is
        // MATCH_PARENT's constant, not a pixel count.
        ImageLoaderUtil.loadingImg(context, bean.getIndexpic(), image, 0, image.getLayoutParams().width, image.getLayoutParams().height);
        LinearLayout texts = (LinearLayout) cell.getChildAt(1);
        ((TextView) texts.getChildAt(0)).setText(bean.getTitle());
        // Only rows have the brief view at index 1.
        if (!grid) {
            ((TextView) texts.getChildAt(1)).setText(bean.getBrief());
        }
        // bean is captured at each bind, so a recycled cell's click uses the item it was last
        // bound to.
        cell.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("id", bean.getId());
            Go2Util.goTo(context, sign, bean.getOutlink(), bean.getTitle(), bundle);
        });
    }
}
