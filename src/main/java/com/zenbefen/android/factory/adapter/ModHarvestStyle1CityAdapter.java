/*
 * Shows each ModHarvestSortBean's name as a centred 48 dp row and keeps one selected index. A tap
 * reads the row's current adapter position and makes it the selection. It then redraws all rows
 * and passes the bean's id and index to the listener, if one is set.
 */
package com.zenbefen.android.factory.adapter;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.Interface.CityClickListsener;
import com.zenbefen.android.factory.bean.ModHarvestSortBean;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.util.SizeUtils;

/**
 * The harvest screen's column list. A tap on a row selects it and hands its column to the
 * listener.
 */
public class ModHarvestStyle1CityAdapter extends BaseSimpleRecycleAdapter<ModHarvestSortBean> {
    private final String sign;
    private CityClickListsener cityClickListsener;
    /**
     * Position of the selected row, 0 at start, so the first row shows as selected until another
     * is chosen.
     */
    private int selected;

    public ModHarvestStyle1CityAdapter(String sign) {
        this.sign = sign;
    }

    public void setCityClickListsener(CityClickListsener cityClickListsener) {
        this.cityClickListsener = cityClickListsener;
    }

    public void setSelected(int selected) {
        this.selected = selected;
        // Redraws every row, so the old selection loses its colours and the new one gains them.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        row.setGravity(Gravity.CENTER);
        row.setTextSize(15);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(48)));
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ModHarvestSortBean bean = items.get(position);
        TextView row = (TextView) holder.itemView;
        row.setText(bean.getName());
        // The selected row is white with blue text; the others are grey with dark text.
        boolean isSelected = position == selected;
        row.setSelected(isSelected);
        row.setBackgroundColor(isSelected ? Color.WHITE : Color.parseColor("#eeeeee"));
        row.setTextColor(isSelected ? Color.parseColor("#1565c0") : Color.parseColor("#333333"));
        row.setOnClickListener(v -> {
            // The position at tap time, not the one bound here, since rows can move after binding.
            int index = holder.getAdapterPosition();
            setSelected(index);
            if (cityClickListsener != null) {
                cityClickListsener.click(items.get(index).getId(), index);
            }
        });
    }
}
