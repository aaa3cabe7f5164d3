/*
 * Binds order rows: avatar, name, type, phone and a rotated status badge, plus a booked time for
 * one kind of listing. The phone opens the dialer, and three buttons open refund, cancel and pay
 * screens. Two position-keyed flag maps are filled with false at construction, and getView sets an
 * entry true when that row's status is payed or init. The flags decide whether the refund button
 * or the cancel-and-pay pair is visible. Listeners are reattached on every bind, so a recycled
 * view acts on its current position.
 */
package com.norsanix.youxuefenxiang.wode.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.norsanix.youxuefenxiang.R;
import com.norsanix.youxuefenxiang.fujin.activity.OrderActivity;
import com.norsanix.youxuefenxiang.home.view.CircleImageView;
import com.norsanix.youxuefenxiang.home.view.RotateTextView;
import com.norsanix.youxuefenxiang.wode.activity.QuxiaoOrderActivity;
import com.norsanix.youxuefenxiang.wode.activity.TuiKuanActivity;
import com.norsanix.youxuefenxiang.wode.bean.OrderListBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class OrderListAdapter extends BaseAdapter {
    List<OrderListBean.ResultBean.ListBean> list;
    Context context;
    /**
     * True for positions bound with status payed, which makes tv_tuikuan visible. Entries are
     * never set back to false, and the map is public and also returned by getIsSelect.
     */
    public HashMap<Integer, Boolean> isSelect;
    /**
     * True for positions bound with status init, which makes both tv_quxiao and tv_zhifu visible.
     */
    public HashMap<Integer, Boolean> isSelect2;
    /**
     * Holds the phone of the most recently bound row; the dial listener reads the number from the
     * list instead.
     */
    private String phone;

    public HashMap<Integer, Boolean> getIsSelect() {
        return isSelect;
    }

    public OrderListAdapter(List<OrderListBean.ResultBean.ListBean> list, Context context) {
        this.list = list;
        this.context = context;
        isSelect = new HashMap<Integer, Boolean>();
        isSelect2 = new HashMap<Integer, Boolean>();
        // getView unboxes isSelect.get(position) and isSelect2.get(position). A position added to
        // the list after construction therefore has no entry, and binding it throws a
        // NullPointerException.
        initData();
        initData2();
    }

    private void initData() {

        for (int i = 0; i < list.size(); i++) {
            isSelect.put(i, false);
        }
    }

    private void initData2() {

        for (int i = 0; i < list.size(); i++) {
            isSelect2.put(i, false);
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
            convertview = LayoutInflater.from(context).inflate(R.layout.item_orderlist, null);

            holder.iv_orderlist = (CircleImageView) convertview.findViewById(R.id.iv_orderlist);

            holder.tv_uname_orderlist = (TextView) convertview.findViewById(R.id.tv_uname_orderlist);
            holder.tv_type_orderlist = (TextView) convertview.findViewById(R.id.tv_type_orderlist);
            holder.tv_phone_orderlist = (TextView) convertview.findViewById(R.id.tv_phone_orderlist);
            holder.tv_tuikuan = (TextView) convertview.findViewById(R.id.tv_tuikuan);
            holder.Rotate_tv = (RotateTextView) convertview.findViewById(R.id.Rotate_tv);
            holder.ll_yuyuetime = (LinearLayout) convertview.findViewById(R.id.ll_yuyuetime);
            holder.tv_yuyuetime = (TextView) convertview.findViewById(R.id.tv_yuyuetime);
            holder.tv_quxiao = (TextView) convertview.findViewById(R.id.tv_quxiao);
            holder.tv_zhifu = (TextView) convertview.findViewById(R.id.tv_zhifu);
            holder.v_line = convertview.findViewById(R.id.v_line);

            convertview.setTag(holder);
        } else {
            holder = (ViewHolder) convertview.getTag();
        }

        holder.Rotate_tv.setDegrees(45);

        String pic_url = list.get(position).getPic_url();
        if (pic_url == null) {
            Picasso.with(context).cancelRequest(holder.iv_orderlist);
            holder.iv_orderlist.setImageResource(R.mipmap.logo);
        } else {
            Picasso.with(context).load("https://media-store.example/" + list.get(position).getPic_url()).into(holder.iv_orderlist);

        }

        holder.tv_uname_orderlist.setText(list.get(position).getUser_t_name());

        holder.tv_type_orderlist.setText("(" + list.get(position).getType_name() + ")");

        phone=list.get(position).getPhone();
        holder.tv_phone_orderlist.setText(phone);
        // The raw status code is shown first and replaced below for known codes, so an unknown
        // code appears as received. The status must be non-null for the equals checks.
        holder.Rotate_tv.setText(list.get(position).getStatus());
        // p_begin_time is a string of epoch milliseconds for Long.parseLong, so a non-numeric
        // value throws NumberFormatException. When it is null, tv_yuyuetime keeps the text the
        // recycled view last showed.
        String begin_time = (String) list.get(position).getP_begin_time();
        if(begin_time != null){
            Date date = new Date(Long.parseLong(begin_time));
            SimpleDateFormat sd= new SimpleDateFormat("MM月dd日HH:mm");
            holder.tv_yuyuetime.setText(sd.format(date));
        }

        //payed：已付款  close_time：订单超时  meet：已见面  user_refund：学生退款
//              user_t_refund：老师退款   user_cancel：学生取消
        int pub_type = list.get(position).getPub_type();
        // pub_type 0 hides the booked-time row and its divider, and 1 shows both. Any other value
        // leaves the visibility the recycled view already had.
        if(pub_type == 0){
            holder.ll_yuyuetime.setVisibility(View.GONE);
            holder.v_line.setVisibility(View.GONE);
        }
        if(pub_type == 1){
            holder.ll_yuyuetime.setVisibility(View.VISIBLE);
            holder.v_line.setVisibility(View.VISIBLE);
        }

        String status = list.get(position).getStatus();
        if(status.equals("payed")){
            holder.Rotate_tv.setText("已付款");
            // Once set, the flag stays true for this position even if a later bind sees another
            // status there.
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

        if (status.equals("init")) {
            holder.Rotate_tv.setText("已下单");

            // An init order enables the cancel and pay buttons for this position.
            isSelect2.put(position, true);

        }

        // Both branches run on each bind, so a recycled view never keeps the buttons of its
        // previous row. INVISIBLE keeps the buttons' space in the layout, unlike GONE.
        if (isSelect.get(position)) {
            holder.tv_tuikuan.setVisibility(View.VISIBLE);
        } else {
            holder.tv_tuikuan.setVisibility(View.INVISIBLE);
        }

        if (isSelect2.get(position)) {
            holder.tv_quxiao.setVisibility(View.VISIBLE);
            holder.tv_zhifu.setVisibility(View.VISIBLE);
        } else {
            holder.tv_quxiao.setVisibility(View.INVISIBLE);
            holder.tv_zhifu.setVisibility(View.INVISIBLE);
        }

        // The listener uses the position captured for this bind and reads the list at click time.
        holder.tv_phone_orderlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL opens the dialer with the number filled in; it does not place the
                // call.
                Intent intent =new Intent(Intent.ACTION_DIAL);
                final Uri data = Uri.parse("tel:" + list.get(position).getPhone());
                intent.setData(data);
                context.startActivity(intent);
            }
        });

        holder.tv_tuikuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent =new Intent(context, TuiKuanActivity.class);
                intent.putExtra("orderId",list.get(position).getId());
                context.startActivity(intent);
            }
        });

        holder.tv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent =new Intent(context, QuxiaoOrderActivity.class);
                intent.putExtra("orderid",list.get(position).getId());
                // The cancel screen is opened here with tag 5 and tagg 2.
                intent.putExtra("tag","5");
                intent.putExtra("tagg","2");
                context.startActivity(intent);
            }
        });

        holder.tv_zhifu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Numeric fields go through string concatenation, so the pay screen receives every
                // value as a String extra, together with tag 3.
                Intent intent =new Intent(context,OrderActivity.class);
                intent.putExtra("title",list.get(position).getTitle());
                intent.putExtra("uname",list.get(position).getUser_name());
                intent.putExtra("hour_long",""+list.get(position).getHour_long());
                intent.putExtra("money",""+list.get(position).getMoney());
                intent.putExtra("pid",""+list.get(position).getPublish_id());
                intent.putExtra("orderid",""+list.get(position).getId()); //传订单id
                intent.putExtra("tag","3");
                context.startActivity(intent);
            }
        });



        return convertview;
    }

    class ViewHolder {
        TextView tv_uname_orderlist,tv_type_orderlist;
        TextView tv_phone_orderlist,tv_tuikuan,tv_yuyuetime;
        TextView tv_quxiao,tv_zhifu;
        CircleImageView iv_orderlist;
        RotateTextView Rotate_tv;
        LinearLayout ll_yuyuetime;
        View v_line;
    }

}
