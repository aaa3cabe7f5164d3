/*
 * Binds order rows with an avatar, user name, title, phone, booked time and a rotated status
 * badge, plus a phone dial action and a cancel button. A position-keyed flag map is filled with
 * false at construction, and getView sets an entry true when that row's status is payed. Only
 * flagged positions show the cancel button. Rows are reused through a ViewHolder kept as the view
 * tag, so every shown field and listener is rewritten on each bind.
 */
package com.norsanix.youxuefenxiang.wode.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.norsanix.youxuefenxiang.R;
import com.norsanix.youxuefenxiang.home.view.CircleImageView;
import com.norsanix.youxuefenxiang.home.view.RotateTextView;
import com.norsanix.youxuefenxiang.wode.activity.QuxiaoOrderActivity;
import com.norsanix.youxuefenxiang.wode.bean.ShoukeListBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class ShoukeListAdapter extends BaseAdapter {
    List<ShoukeListBean.ResultBean.ListBean> list;
    Context context;
    /**
     * True only for positions bound with status payed. Entries are never reset to false, and the
     * map is public and also returned by getIsSelect.
     */
    public HashMap<Integer, Boolean> isSelect;

    public HashMap<Integer, Boolean> getIsSelect() {
        return isSelect;
    }

    public ShoukeListAdapter(List<ShoukeListBean.ResultBean.ListBean> list, Context context) {
        this.list = list;
        this.context = context;
        isSelect = new HashMap<Integer, Boolean>();
        // Every position present now gets a false entry. getView unboxes isSelect.get(position),
        // so a position added to the list later has no entry and binding it throws a
        // NullPointerException.
        initData();
    }

    private void initData() {

        for (int i = 0; i < list.size(); i++) {
            isSelect.put(i, false);
        }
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
    public View getView(final int position, View convertview, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertview == null) {
            holder = new ViewHolder();
            convertview = LayoutInflater.from(context).inflate(R.layout.item_shoukelist, null);
            holder.iv_orderlist = (CircleImageView) convertview.findViewById(R.id.iv_orderlist);
            holder.iv_bg = (ImageView) convertview.findViewById(R.id.iv_bg);
            holder.tv_uname_orderlist = (TextView) convertview.findViewById(R.id.tv_uname_orderlist);
            holder.tv_type_orderlist = (TextView) convertview.findViewById(R.id.tv_type_orderlist);
            holder.tv_phone_orderlist = (TextView) convertview.findViewById(R.id.tv_phone_orderlist);
            holder.tv_yuyuetime = (TextView) convertview.findViewById(R.id.tv_yuyuetime);
            holder.tv_quxiao = (TextView) convertview.findViewById(R.id.tv_quxiao);
            holder.Rotate_tv = (RotateTextView) convertview.findViewById(R.id.Rotate_tv);
            convertview.setTag(holder);
        } else {
            holder = (ViewHolder) convertview.getTag();
        }

        String pic_url = list.get(position).getPic_url();
        // With no image path, any Picasso load still pending for this recycled view is cancelled
        // first, so it cannot finish later and overwrite the logo with another row's picture.
        if (pic_url == null) {
            Picasso.with(context).cancelRequest(holder.iv_orderlist);
            holder.iv_orderlist.setImageResource(R.mipmap.logo);
        } else {
            Picasso.with(context).load("https://media-store.example/" + list.get(position).getPic_url()).into(holder.iv_orderlist);

        }

        holder.tv_uname_orderlist.setText(list.get(position).getUser_name());

        holder.tv_type_orderlist.setText("(" + list.get(position).getTitle() + ")");
        holder.tv_phone_orderlist.setText(list.get(position).getPhone());

        // p_begin_time is a string of epoch milliseconds parsed with Long.parseLong. A null value
        // leaves the recycled view's previous time text in place.
        String p_begin_time = list.get(position).getP_begin_time();
        if(p_begin_time != null){
            Date date = new Date(Long.parseLong(p_begin_time));
            SimpleDateFormat sd= new SimpleDateFormat("MM月dd日HH:mm");
            holder.tv_yuyuetime.setText(sd.format(date));
        }

        //payed：已付款  close_time：订单超时  meet：已见面  user_refund：学生退款
//              user_t_refund：老师退款   user_cancel：学生取消
        String status = list.get(position).getStatus();
        // status must be non-null. The raw status is shown first, so unknown codes display as
        // received. The known codes below overwrite it.
        holder.Rotate_tv.setText(status);
        if(status.equals("payed")){
            holder.Rotate_tv.setText("已付款");
            // Only payed enables the cancel button for this position; the other known codes change
            // just the badge text.
            isSelect.put(position,true);

        }

        if(status.equals("close_time")){
            holder.Rotate_tv.setText("订单超时");

        }

        if(status.equals("meet")){
            holder.Rotate_tv.setText("已见面");

        }

        if(status.equals("user_refund")){
            holder.Rotate_tv.setText("学生退款");

        }

        if(status.equals("user_t_refund")){
            holder.Rotate_tv.setText("老师退款");

        }

        if(status.equals("user_cancel")){
            holder.Rotate_tv.setText("学生取消");

        }

        holder.Rotate_tv.setDegrees(45);


        // Listeners are reattached on each bind and read the list at click time using the position
        // captured here, so a recycled view dials or cancels for its current row.
        holder.tv_phone_orderlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent =new Intent(Intent.ACTION_DIAL);
                final Uri data = Uri.parse("tel:" + list.get(position).getPhone());
                intent.setData(data);
                context.startActivity(intent);
            }
        });

        holder.tv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The cancel screen receives the order id under orderId together with tagg 1.
                Intent intent =new Intent(context, QuxiaoOrderActivity.class);
                intent.putExtra("orderId",list.get(position).getId());
                intent.putExtra("tagg","1");
                context.startActivity(intent);
            }
        });
        // Both branches run on every bind, so a recycled view cannot keep the button of its
        // previous row. INVISIBLE keeps the button's space in the row.
        if (isSelect.get(position)) {
            holder.tv_quxiao.setVisibility(View.VISIBLE);

        } else {
            holder.tv_quxiao.setVisibility(View.INVISIBLE);

        }


        return convertview;
    }

    class ViewHolder {
        TextView tv_uname_orderlist,tv_type_orderlist;
        TextView tv_phone_orderlist,tv_yuyuetime,tv_quxiao;
        CircleImageView iv_orderlist;
        RotateTextView Rotate_tv;
        ImageView iv_bg;
    }

}
