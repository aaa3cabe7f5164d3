/*
 * Binds a list of beans to list-view rows, one row per element, showing a formatted creation time,
 * an hour count with a 小时 suffix and a money amount with a 元 suffix. getView inflates
 * item_allyuyue only when it gets no recycled view, and caches the three text views in a
 * ViewHolder stored as the view's tag. Later binds of a recycled row fetch them through getTag
 * instead of searching the layout again.
 */
package com.norsanix.youxuefenxiang.wode.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norsanix.youxuefenxiang.R;
import com.norsanix.youxuefenxiang.wode.bean.AllyuyueBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AllyuyueAdapter extends BaseAdapter{
    /**
     * The caller's list is stored as given, so changes made to it through that reference appear
     * once the list view rebinds its rows.
     */
    List<AllyuyueBean.ResultBean.ListBean> list;
    Context context;
    public AllyuyueAdapter(List<AllyuyueBean.ResultBean.ListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so an id follows the slot rather than the element
        // when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertview, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertview==null){
            holder=new ViewHolder();
            convertview=LayoutInflater.from(context).inflate(R.layout.item_allyuyue,null);
            holder.tv_date=(TextView)convertview.findViewById(R.id.tv_date);
            holder.tv_hour=(TextView)convertview.findViewById(R.id.tv_hour);
            holder.tv_money=(TextView)convertview.findViewById(R.id.tv_money);
            convertview.setTag(holder);
        }else {
            holder=(ViewHolder)convertview.getTag();
        }


        // create_time is used as epoch milliseconds, which the Date constructor expects, and is
        // printed in the default time zone as month, day and 24-hour time.
        long create_time = list.get(position).getCreate_time();
        if(String.valueOf(create_time) != null){
            Date date = new Date(create_time);
            SimpleDateFormat sd= new SimpleDateFormat("MM月dd日HH:mm");
            holder.tv_date.setText(sd.format(date));
        }


        holder.tv_hour.setText(list.get(position).getHour_long()+"小时");

        holder.tv_money.setText(list.get(position).getMoney()+"元");

        return convertview;
    }

    class  ViewHolder{
        TextView tv_date,tv_hour,tv_money;

    }

}
