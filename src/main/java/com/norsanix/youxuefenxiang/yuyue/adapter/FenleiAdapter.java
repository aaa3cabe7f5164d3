/*
 * Shows a list of FenleiBean data entries as rows of one text each, the entry's t_name. getView
 * inflates item_fenlei only when it gets no view to reuse, keeps the TextView in a ViewHolder set
 * as the row's tag, and on reuse takes the holder back from the tag before rebinding.
 */
package com.norsanix.youxuefenxiang.yuyue.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norsanix.youxuefenxiang.R;
import com.norsanix.youxuefenxiang.yuyue.bean.FenleiBean;

import java.util.List;

public class FenleiAdapter extends BaseAdapter {
    List<FenleiBean.DataBean> list;
    Context context;

    public FenleiAdapter(List<FenleiBean.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The list must be non-null: a null list throws here as soon as the list view asks for the
        // count.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids change when entries move.
        return position;
    }

    @Override
    public View getView(int position, View convertview, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertview == null) {
            holder = new ViewHolder();
            // Inflating with a null parent means the layout's root layout parameters are not
            // applied.
            convertview = LayoutInflater.from(context).inflate(R.layout.item_fenlei, null);
            holder.tv_t_name = (TextView) convertview.findViewById(R.id.tv_t_name);
            convertview.setTag(holder);
        } else {
            holder = (ViewHolder) convertview.getTag();
        }
        holder.tv_t_name.setText(list.get(position).getT_name());
        return convertview;
    }

    class ViewHolder {
        TextView tv_t_name;
    }
}
