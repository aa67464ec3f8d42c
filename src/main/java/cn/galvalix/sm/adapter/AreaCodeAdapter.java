/*
 * Backs a ListView of saved user birth records and reuses inflated rows through a ViewHolder
 * stored as the row view's tag. Each row shows a name, a gender label, a birth date, four pillar
 * texts and a marker for role "D". As a SectionIndexer it uses the upper-cased first character of
 * each record's initials as the section number. getView shows a letter header only on the first
 * row of each section, which assumes the list is grouped by initial. updateListView swaps in a new
 * list and redraws.
 */
package cn.galvalix.sm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.galvalix.sdk.networks.dataCenter.user.model.UserDateInfo;
import cn.galvalix.sm.R;

import java.util.List;

public class AreaCodeAdapter extends BaseAdapter implements SectionIndexer {

    private Context mContext;
    /**
     * Replaced rather than copied by updateListView; it must be non-null, since getCount reads its
     * size.
     */
    private List<UserDateInfo> list = null;

    public AreaCodeAdapter(Context mContext, List<UserDateInfo> list) {
        this.mContext = mContext;
        this.list = list;
    }

    /**
     * 当ListView数据发生变化时,调用此方法来更新ListView
     *
     * @param list
     */
    public void updateListView(List<UserDateInfo> list) {
        // notifyDataSetChanged makes the ListView call getCount and getView again against the new
        // list.
        this.list = list;
        notifyDataSetChanged();
    }

    public int getCount() {
        return this.list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    /**
     * The row index doubles as the id, so ids follow positions and change when updateListView
     * reorders the data.
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * A null view is inflated and gets a new holder; a recycled view gets its holder back from the
     * tag. Every field is then set again for this position, because a recycled view still shows
     * the previous row's values.
     */
    public View getView(final int position, View view, ViewGroup arg2) {
        ViewHolder viewHolder;
        UserDateInfo mContent = list.get(position);
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.area_code_layout, null);
            viewHolder.nameView = (TextView) view.findViewById(R.id.name);

            viewHolder.genderView = (TextView) view.findViewById(R.id.ancientPerson);
            viewHolder.birthView = (TextView) view.findViewById(R.id.time);
            viewHolder.pillar1View = (TextView) view.findViewById(R.id.sizhu1);
            viewHolder.pillar2View = (TextView) view.findViewById(R.id.sizhu2);
            viewHolder.pillar3View = (TextView) view.findViewById(R.id.sizhu3);
            viewHolder.pillar4View = (TextView) view.findViewById(R.id.sizhu4);
            viewHolder.vipView = (TextView) view.findViewById(R.id.vipTv);
            view.setTag(viewHolder);
            // The header view is found after setTag, which still works because the tag refers to
            // this same holder object.
            viewHolder.schoolTitleView = (TextView) view.findViewById(R.id.school_title);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // The section is the character code of the upper-cased first initial, e.g. initials "li"
        // give 'L', which is 76.
        int section = getSectionForPosition(position);

        // Both branches set visibility, so a recycled row never keeps the marker from an earlier
        // record.
        if("D".equals(mContent.getRole())){
            viewHolder.vipView.setVisibility(View.VISIBLE);
        }else viewHolder.vipView.setVisibility(View.GONE);

        // A header shows only when this row is the first one whose upper-cased initial matches.
        if (position == getPositionForSection(section)) {
            viewHolder.schoolTitleView.setVisibility(View.VISIBLE);
            viewHolder.schoolTitleView.setText(mContent.initials);
        } else {
            viewHolder.schoolTitleView.setVisibility(View.GONE);
        }

        UserDateInfo nameStr = list.get(position);
        viewHolder.nameView.setText(nameStr.getUserName());

        String sex = nameStr.getSex();
        // Any sex value other than "F", including null, gets the second label.
        if("F".equals(sex)){
            viewHolder.genderView.setText("阴女");
        } else{
            viewHolder.genderView.setText("阳男");
        }

        viewHolder.birthView.setText(nameStr.getBirthDay());

        // The four pillars are shown only when sizhu splits into at least four parts; otherwise
        // they are left empty.
        String sizhu = nameStr.sizhu;
        // Cleared first so that a recycled row never keeps another record's pillars when this
        // record has fewer than four parts.
        viewHolder.pillar1View.setText("");
        viewHolder.pillar2View.setText("");
        viewHolder.pillar3View.setText("");
        viewHolder.pillar4View.setText("");
        if(sizhu.contains(",")){
            String[] split = sizhu.split(",");
            // For "a,b,c,d,e" the four views get a to d, and the fifth part is ignored.
            if(split.length >= 4) {
                viewHolder.pillar1View.setText(split[0]);
                viewHolder.pillar2View.setText(split[1]);
                viewHolder.pillar3View.setText(split[2]);
                viewHolder.pillar4View.setText(split[3]);
            }
        }
        return view;

    }

    /**
     * Caches the row's TextViews, so findViewById runs only once for each inflated view.
     */
    final static class ViewHolder {
        /**
         * 姓
         */
        TextView schoolTitleView;

        TextView genderView;
        TextView birthView;
        TextView nameView;
        TextView pillar1View;
        TextView pillar2View;
        TextView pillar3View;
        TextView pillar4View;
        TextView vipView;
    }

    @Override
    public Object[] getSections() {
        // No section labels are supplied; only the position and section mapping below is
        // implemented.
        return null;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Linear scan that returns the first row whose upper-cased first initial equals
        // sectionIndex as a char, or -1 when none does. Every record's initials must be non-empty,
        // because charAt(0) is read.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).initials.toUpperCase();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == sectionIndex) {
                return i;
            }
        }

        return -1;
    }


    @Override
    public int getSectionForPosition(int position) {
        // Returns the same upper-cased first character that getPositionForSection compares
        // against, so a row is a header exactly when it is the first row with that initial.
        return list.get(position).initials.toUpperCase().charAt(0);
    }

}
