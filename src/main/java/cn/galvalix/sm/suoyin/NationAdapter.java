/*
 * Binds a list of NationBean rows into a ListView, showing each row's name and code. A letter
 * header appears only on the first row of each letter group, found through CommUtil. Row views are
 * recycled through a ViewHolder kept in the view's tag.
 */
package cn.galvalix.sm.suoyin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.galvalix.sm.R;

import java.util.List;

public class NationAdapter extends BaseAdapter {


    private Context context;
    private List<NationBean> nationBeanList;
    private LayoutInflater mInflater;

    public NationAdapter(Context context, List<NationBean> nationBeanList) {
        this.context = context;
        this.nationBeanList = nationBeanList;
    }

    @Override
    public int getCount() {
        return nationBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return nationBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final NationBean bean = nationBeanList.get(position);
        ViewHolder holder = null;
        //convertView为null的时候初始化convertView。
        if (convertView == null) {
            // from is a static method, so calling it through the unassigned mInflater field does
            // not dereference the field.
            convertView = mInflater.from(context).inflate(R.layout.item_nation,null);
            holder = new ViewHolder();
            holder.headerText = (TextView) convertView
                    .findViewById(R.id.tv_item_nations_header);
            holder.nationText = (TextView) convertView.findViewById(R.id.tv_item_nation_context);
            holder.codeText = (TextView) convertView.findViewById(R.id.tv_item_code_context);
            convertView.setTag(holder);
        } else {
            // A recycled view already carries its holder, so the view lookups are not repeated.
            holder = (ViewHolder) convertView.getTag();
        }
        int section = position;

        // Checks whether this row starts a group: with letters A,A,B, position 1 maps to 0 and
        // hides the header, while position 2 maps to 2 and shows B. Visibility is set in both
        // branches because a recycled view keeps the previous row's state.
        if (position == CommUtil.getPositionForSection(section, nationBeanList)) {
            holder.nationText.setVisibility(View.VISIBLE);
            holder.codeText.setVisibility(View.VISIBLE);
            holder.headerText.setVisibility(View.VISIBLE);
            holder.headerText.setText(bean.getLetterName());
        } else {
            holder.headerText.setVisibility(View.GONE);
            holder.nationText.setVisibility(View.VISIBLE);
            holder.codeText.setVisibility(View.VISIBLE);
        }
        String nationName = bean.getNationName();
        String code = bean.getCodeMes();
        holder.nationText.setText(nationName);
        holder.codeText.setText(code);

        return convertView;
    }

    /**
     * ViewHolder存放避免了每次都要findViewById，优化list。
     */
    class ViewHolder {
        TextView headerText;
        TextView nationText;
        TextView codeText;

    }
}
