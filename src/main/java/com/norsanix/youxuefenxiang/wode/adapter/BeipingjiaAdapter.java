/*
 * Shows a list of entries, one row each, with an avatar loaded from a remote path, a user name, a
 * formatted creation time, an info text and a row of star images matching the entry's star count.
 * Recycled rows are reused through a ViewHolder kept as the view tag. Every field is therefore
 * written on each bind, and this is why the star row is reset before any star is lit.
 */
package com.norsanix.youxuefenxiang.wode.adapter;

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
import com.norsanix.youxuefenxiang.wode.bean.BeipingjiaBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class BeipingjiaAdapter extends BaseAdapter {
    List<BeipingjiaBean.ResultBean.ListBean> list;
    Context context;

    public BeipingjiaAdapter(List<BeipingjiaBean.ResultBean.ListBean> list, Context context) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertview, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertview==null){
            holder=new ViewHolder();
            convertview=LayoutInflater.from(context).inflate(R.layout.item_beipingjia,null);
            holder.iv_beipingjia=(CircleImageView) convertview.findViewById(R.id.iv_beipingjia);
            holder.tv_bname=(TextView)convertview.findViewById(R.id.tv_bname);
            holder.tv_btime=(TextView)convertview.findViewById(R.id.tv_btime);
            holder.tv_coutent=(TextView)convertview.findViewById(R.id.tv_coutent);
            holder.ll_star=(LinearLayout) convertview.findViewById(R.id.ll_star);

            convertview.setTag(holder);
        }else {
            holder=(ViewHolder)convertview.getTag();
        }

        String pic_url=list.get(position).getPic_url();
        // With no image path, any Picasso load still pending for this recycled view is cancelled
        // first; otherwise it could finish later and replace the logo with the previous row's
        // picture.
        if (pic_url == null){
            Picasso.with(context).cancelRequest(holder.iv_beipingjia);
            holder.iv_beipingjia.setImageResource(R.mipmap.logo);
        }else {
            // The stored path is appended to a fixed base URL. Picasso cancels an older request
            // aimed at the same view when a new one targets it.
            Picasso.with(context).load("https://media-store.example/" + list.get(position).getPic_url()).into(holder.iv_beipingjia);

        }

        holder.tv_bname.setText(list.get(position).getUname());

        // create_time is taken as epoch milliseconds and printed in the default time zone as
        // month, day and 24-hour time.
        long begin_time = list.get(position).getCreate_time();
        if(String.valueOf(begin_time) != null){
            Date date = new Date(begin_time);
            SimpleDateFormat sd= new SimpleDateFormat("MM月dd日HH:mm");
            holder.tv_btime.setText(sd.format(date));
        }

        holder.tv_coutent.setText(list.get(position).getInfo());

        // stars must not exceed the child count of ll_star, or getChildAt returns null and the
        // call on it throws. Every star is switched off first, then the first stars children on.
        int stars = list.get(position).getStars();
        for (int i=0;i<holder.ll_star.getChildCount();i++){
            ((ImageView) holder.ll_star.getChildAt(i)).setImageResource(R.drawable.star_off);
        }
        // A stars value of zero or less lights nothing, so the reset above leaves every star off.
        // For example, stars 3 in a row of five images lights children 0 to 2 and leaves 3 and 4
        // off.
        if(stars!=0){
            for (int i=0;i<stars ;i++){
                ImageView imageView = (ImageView) holder.ll_star.getChildAt(i);
                imageView.setImageResource(R.mipmap.star);
            }
        }


        return convertview;
    }

    class  ViewHolder{
        TextView tv_btime, tv_coutent, tv_bname;
        CircleImageView iv_beipingjia;
        LinearLayout ll_star;
    }

}
