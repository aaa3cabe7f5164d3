/*
 * Binds a list of booking entries to the rows of a ListView. getCount and getItem read the list
 * passed in at construction. getView inflates item_yuyue only when no recycled row is offered,
 * caches the row's child views in a ViewHolder stored as the row's tag, and then fills in the
 * avatar, name, info text, formatted start time and star rating.
 */
package com.norsanix.youxuefenxiang.yuyue.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.norsanix.youxuefenxiang.R;
import com.norsanix.youxuefenxiang.home.view.CircleImageView;
import com.norsanix.youxuefenxiang.yuyue.bean.YuyueBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class YuyueAdapter extends BaseAdapter {

    /**
     * Rows are held by reference, not copied, so getCount reports the size of the caller's list
     * each time it is called.
     */
    List<YuyueBean.ResultBean.ListBean> list;
    Context context;

    public YuyueAdapter(List<YuyueBean.ResultBean.ListBean> list, Context context) {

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
        // Ids are just positions, so an item's id changes if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        ViewHolder holder;
        // A null convertView means no row is being recycled, so the layout is inflated and its
        // views are looked up once. Later binds of that reused row get them back from the tag and
        // skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_yuyue, null);
            holder.img_user = (CircleImageView) convertView.findViewById(R.id.img_user);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_info = (TextView) convertView.findViewById(R.id.tv_info);
            holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            holder.ll_star = (LinearLayout) convertView.findViewById(R.id.ll_star);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String pic_url = list.get(position).getPic_url();
        // Cancelling first stops a load still pending for this recycled ImageView from an earlier
        // row, which could otherwise finish later and replace the logo.
        if (pic_url == null) {
            Picasso.with(context).cancelRequest(holder.img_user);
            holder.img_user.setImageResource(R.mipmap.logo);
        } else {
            // A non-null path is appended to a fixed base address, and Picasso loads the result
            // asynchronously into the recycled view.
            Picasso.with(context).load("https://images.booking.example/" + list.get(position).getPic_url()).into(holder.img_user);
        }
        holder.tv_name.setText(list.get(position).getUname());
        holder.tv_info.setText(list.get(position).getInfo());
        // The value is used as epoch milliseconds in the device's default time zone. For example,
        // 86400000 formats as 01月02日00:00 under UTC.
        long begin_time = list.get(position).getBegin_time();
        if (String.valueOf(begin_time) != null) {
            Date date = new Date(begin_time);
            SimpleDateFormat sd = new SimpleDateFormat("MM月dd日HH:mm");
//                        时间转换
            holder.tv_date.setText(sd.format(date));
        }

        int ping_stars = list.get(position).getPing_stars();
        // Every star is switched off, then set on the first ping_stars children of ll_star, so
        // ping_stars must not exceed the ImageView children in the layout.
        for (int i = 0; i < holder.ll_star.getChildCount(); i++) {
            ((ImageView) holder.ll_star.getChildAt(i)).setImageResource(R.drawable.star_off);
        }
        // Zero leaves every star off from the reset loop above, and a negative count lights none
        // either, because the loop body never runs.
        if (ping_stars != 0) {
            for (int i = 0; i < ping_stars; i++) {
                ((ImageView) holder.ll_star.getChildAt(i)).setImageResource(R.mipmap.star);
            }
        }

        return convertView;
    }

    /**
     * Per-row cache of child views, created once per inflated row and found again through the
     * row's tag.
     */
    class ViewHolder {
        CircleImageView img_user;
        TextView tv_name, tv_info, tv_date;
        LinearLayout ll_star;
    }

}
