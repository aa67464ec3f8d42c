/*
 * Binds a list of ChartList entries into rows, each showing a name, up to four text cells and a
 * vertical bar whose height scales with the entry's energy. Which rows are highlighted is decided
 * in one of two ways: if setPositions was given zero or more, only the row at that index is
 * highlighted, otherwise every row whose isCurrent is "Y" is. Taps on a row's ll container go to
 * the OnClickListening callback with the row position. The setters only store values, so the
 * caller must notify the adapter before rows already on screen change.
 */
package cn.galvalix.sm.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.galvalix.sm.R;
import cn.galvalix.sm.databinding.BaziZhuChildLayoutBinding;
import cn.galvalix.sm.network.bean.ChartList;
import cn.galvalix.sm.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class BaZiZhuChildAdapter extends RecyclerView.Adapter<BaZiZhuChildAdapter.ViewHolder> {
    private Context context;
    private List<ChartList> list = new ArrayList<>();
    public OnClickListening onClickListening;
    /**
     * Index of the row to highlight; -1 (the default) or any negative value makes each entry's
     * isCurrent flag decide instead.
     */
    private int positions = -1;
    /**
     * When true, non-highlighted rows leave the tv2 and tv3 text colours unchanged instead of
     * picking them from the index parity.
     */
    private boolean isLiuNian = false;
    private String allAuthority;
    /**
     * Set by onCreateViewHolder to the binding of the row it last inflated; onBindViewHolder
     * writes into this binding.
     */
    BaziZhuChildLayoutBinding childLayoutBinding;

    public BaZiZhuChildAdapter(Context context, List<ChartList> list) {
        this.context = context;
        this.list = list;
    }

    public void setAllAuthority(String allAuthority) {
        this.allAuthority = allAuthority;
    }

    public void setLiuNian(boolean liuNian) {
        isLiuNian = liuNian;
    }

    public void setPositions(int positions) {
        this.positions = positions;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        childLayoutBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.bazi_zhu_child_layout, parent, false);
        return new ViewHolder(childLayoutBinding.getRoot());
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Keeps the holder out of the recycled pool, so a row view is inflated anew rather than
        // reused.
        holder.setIsRecyclable(false);
        if (list.size() > 0) {
            ChartList bean = list.get(position);
            childLayoutBinding.name.setText(bean.description);
            List<String> textList = bean.text;
            // Needs at least three strings; with fewer, the four text cells keep their current
            // text. Example: ["X", "AB", "Y"] puts X in tv1, A in tv2, B in tv3 and Y in tv4.
            if (textList != null && textList.size() >= 3) {
                childLayoutBinding.tv1.setText(textList.get(0));
                // Only a second entry of exactly two characters is split across tv2 and tv3; any
                // other length goes whole into tv2, and tv3 is left as it was.
                if (textList.get(1).length() == 2) {
                    childLayoutBinding.tv2.setText(textList.get(1).substring(0, 1));
                    childLayoutBinding.tv3.setText(textList.get(1).substring(1, 2));
                } else {
                    childLayoutBinding.tv2.setText(textList.get(1));
                }
                childLayoutBinding.tv4.setText(textList.get(2));
            }
            // An explicit position from setPositions takes priority over the isCurrent flags.
            if (positions >= 0) {
                if (positions == position) {
                    // Highlighted row: every text cell, the name and the bar take the highlight
                    // colour, and the container gets the select8_orange frame.
                    childLayoutBinding.tv1.setTextColor(Color.parseColor("#EC7F21"));
                    childLayoutBinding.tv2.setTextColor(Color.parseColor("#EC7F21"));
                    childLayoutBinding.tv3.setTextColor(Color.parseColor("#EC7F21"));
                    childLayoutBinding.tv4.setTextColor(Color.parseColor("#EC7F21"));
                    childLayoutBinding.name.setTextColor(Color.parseColor("#EC7F21"));
                    childLayoutBinding.ll.setBackgroundResource(R.drawable.select8_orange);
                    // The cast assumes the zhu background is a GradientDrawable. It is mutated first
                    // so that recolouring it affects only this bar.
                    GradientDrawable background = (GradientDrawable) childLayoutBinding.zhu.getBackground().mutate();
                    background.setColor(Color.parseColor("#EC7F21"));
                } else {
                    // Non-highlighted row: the entry's index parity decides which of tv2 and tv3
                    // is dark and which is grey, e.g. index 4 makes tv2 dark and tv3 grey, index 3
                    // the reverse.
                    int index = bean.index;
                    childLayoutBinding.tv1.setTextColor(Color.parseColor("#000000"));
                    if (!isLiuNian) {
                        try {
                            if (index % 2 == 0) {
                                childLayoutBinding.tv2.setTextColor(Color.parseColor("#000000"));
                                childLayoutBinding.tv3.setTextColor(Color.parseColor("#999999"));
                            } else {
                                childLayoutBinding.tv2.setTextColor(Color.parseColor("#999999"));
                                childLayoutBinding.tv3.setTextColor(Color.parseColor("#000000"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    childLayoutBinding.name.setTextColor(Color.parseColor("#FFBE40"));
                    GradientDrawable background = (GradientDrawable) childLayoutBinding.zhu.getBackground().mutate();
                    background.setColor(Color.parseColor("#FFBE40"));
                    childLayoutBinding.tv4.setTextColor(Color.parseColor("#000000"));

                    // Resource id 0 removes any frame that an earlier highlighted bind set on this
                    // container.
                    childLayoutBinding.ll.setBackgroundResource(0);
                }
            } else {
                // Without an explicit position, the entry's own flag decides; the comparison is
                // against the literal "Y", so null or any other value counts as not current.
                if ("Y".equals(bean.isCurrent)) {
                    childLayoutBinding.tv1.setTextColor(Color.parseColor("#EC7F21"));
                    childLayoutBinding.tv2.setTextColor(Color.parseColor("#EC7F21"));
                    childLayoutBinding.tv3.setTextColor(Color.parseColor("#EC7F21"));
                    childLayoutBinding.tv4.setTextColor(Color.parseColor("#EC7F21"));
                    childLayoutBinding.name.setTextColor(Color.parseColor("#EC7F21"));
                    childLayoutBinding.ll.setBackgroundResource(R.drawable.select8_orange);
                    GradientDrawable background = (GradientDrawable) childLayoutBinding.zhu.getBackground().mutate();
                    background.setColor(Color.parseColor("#EC7F21"));
                } else {
                    int index = bean.index;
                    childLayoutBinding.tv1.setTextColor(Color.parseColor("#000000"));
                    if (!isLiuNian) {
                        try {
                            if (index % 2 == 0) {
                                childLayoutBinding.tv2.setTextColor(Color.parseColor("#000000"));
                                childLayoutBinding.tv3.setTextColor(Color.parseColor("#999999"));
                            } else {
                                childLayoutBinding.tv2.setTextColor(Color.parseColor("#999999"));
                                childLayoutBinding.tv3.setTextColor(Color.parseColor("#000000"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    childLayoutBinding.name.setTextColor(Color.parseColor("#FFBE40"));
                    GradientDrawable background = (GradientDrawable) childLayoutBinding.zhu.getBackground().mutate();
                    background.setColor(Color.parseColor("#FFBE40"));
                    childLayoutBinding.tv4.setTextColor(Color.parseColor("#000000"));
                    childLayoutBinding.ll.setBackgroundResource(0);
                }
            }
            // The callback receives the position captured when this row was bound.
            childLayoutBinding.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onClickListening != null) {
                        onClickListening.onClick(view, position);
                    }
                }
            });
            // The height is the pixel value DensityUtil.dip2px returns for 24dp, times energy: if
            // 24dp maps to 72 pixels, energy 3 gives 216 pixels and energy 0 a zero-height bar.
            int energy = bean.energy;
            // The cast requires the zhu bar's parent to be a RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) childLayoutBinding.zhu.getLayoutParams();
            layoutParams.height = DensityUtil.dip2px(context, 24) * energy;
            childLayoutBinding.zhu.setLayoutParams(layoutParams);
        }
    }

    public void setOnClickListening(OnClickListening onClickListening) {
        this.onClickListening = onClickListening;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a view created for one position is never handed
        // to another.
        return position;
    }

    /**
     * Callback for a tap on a row, given the tapped view and the row position.
     */
    public interface OnClickListening {
        void onClick(View view, int pos);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        View rootView;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
        }
    }

}
