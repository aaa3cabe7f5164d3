/*
 * Binds nearby listings to ListView rows. getView reuses rows through a ViewHolder kept in each
 * view's tag, fills in distance, price, info text and a round picture, and wires the row's button
 * to open OrderActivity with that listing's details. The list is stored by reference and read by
 * position in every method, so the counts, items and click handler all see the same data.
 */
package com.norsanix.youxuefenxiang.fujin.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.norsanix.youxuefenxiang.R;
import com.norsanix.youxuefenxiang.fujin.activity.OrderActivity;
import com.norsanix.youxuefenxiang.home.view.CircleImageView;
import com.norsanix.youxuefenxiang.wode.bean.FujinBean;

import java.util.List;

public class FujinAdapter extends BaseAdapter {
    List<FujinBean.ResultBean.ListBean> list;
    Context context;

    public FujinAdapter(List<FujinBean.ResultBean.ListBean> list, Context context) {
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
    public View getView(final int position, View convertview, ViewGroup viewGroup) {
        ViewHolder holder ;
        // A null convertview means no recycled row is available; the holder built here is stored
        // as the tag, so later calls skip findViewById.
        if(convertview==null){
            holder=new ViewHolder();
            convertview = LayoutInflater.from(context).inflate(R.layout.item_fujin, null);

            holder.iv_fujin=(CircleImageView)convertview.findViewById(R.id.iv_fujin);
            holder.tv_distance=(TextView)convertview.findViewById(R.id.tv_distance);
            holder.tv_price=(TextView)convertview.findViewById(R.id.tv_price);
            holder.tv_woneng=(TextView)convertview.findViewById(R.id.tv_woneng);
            holder.btn_qingding=(Button)convertview.findViewById(R.id.btn_qingding);
            convertview.setTag(holder);
        }else{
            holder=(ViewHolder)convertview.getTag();
        }

//      点击事件
      holder.btn_qingding.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
             String t_name= list.get(position).getT_name();
              String uname= list.get(position).getUname();
              String hour_long= list.get(position).getHour_long();
              int money= list.get(position).getMoney();
              String id = list.get(position).getId();

              Intent intent=new Intent(context, OrderActivity.class);
              intent.putExtra("title",t_name);
              intent.putExtra("uname",uname);
              intent.putExtra("hour_long",hour_long);
              intent.putExtra("money",money+"");
              intent.putExtra("tag","1");
              intent.putExtra("publishId",id);
              context.startActivity(intent);

          }
      });

        double distance= list.get(position).getDistance();
        String s = String.valueOf(distance);
        // Keeps only the digits before the decimal point, so it truncates rather than rounds:
        // 356.78 becomes "356.78", then "356", and is shown as 距我小于356m.
        String str_distance = s.substring(0, s.indexOf("."));
        holder.tv_distance.setText("距我小于"+ str_distance+"m");
        holder.tv_price.setText("￥"+list.get(position).getMoney());
        holder.tv_woneng.setText(list.get(position).getInfo());
        String pic_url=list.get(position).getPic_url();
        // With no picture, the pending Picasso load for this recycled row is cancelled first, so
        // an image requested for an earlier item can't replace the logo afterwards.
        if (pic_url==null){
            Picasso.with(context).cancelRequest(holder.iv_fujin);
            holder.iv_fujin.setImageResource(R.mipmap.logo);
        }else {
            Picasso.with(context).load("https://media-bucket.example/"+list.get(position).getPic_url()).into(holder.iv_fujin);
        }
        return convertview;
    }
    /**
     * Caches one row's child views, so each inflated row looks them up only once.
     */
    class ViewHolder{
        CircleImageView iv_fujin;
        TextView tv_distance;
        TextView tv_price;
        TextView tv_woneng;
        Button btn_qingding;
    }
}
