/*
 * Binds a list of friend posts to list rows. getView inflates a row or reuses one, caches the
 * row's child views in a ViewHolder stored as the view tag, and then fills the row from the item
 * at that position. Tapping a row's like button raises the shown count by one and passes the
 * item's id to the RefreshUi callback registered through setRefreshUi.
 */
package com.norsanix.youxuefenxiang.wode.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.norsanix.youxuefenxiang.R;
import com.norsanix.youxuefenxiang.home.view.CircleImageView;
import com.norsanix.youxuefenxiang.wode.bean.XueyouquanBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class XueyouquanAdapter extends BaseAdapter{

    /**
     * The constructor keeps the caller's list object rather than a copy, so later changes to that
     * list appear once the adapter is told its data changed.
     */
    List<XueyouquanBean.EmbeddedBean.UserFriendSaysBean> list;
    Context context;
    RefreshUi refreshUi;

    public XueyouquanAdapter(List<XueyouquanBean.EmbeddedBean.UserFriendSaysBean> list, Context context) {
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
        final ViewHolder holder;
        // Only a fresh row pays for inflation and the findViewById calls. A recycled row gets its
        // cached holder back from the tag, so every field below must be rebound or content from an
        // earlier position would still show.
        if(convertview == null)
        {
            holder = new ViewHolder();
            convertview = LayoutInflater.from(context).inflate(R.layout.item_xueyouquan, null);
            holder.iv_xueyou = (CircleImageView) convertview.findViewById(R.id.iv_xueyou);
            holder.iv_oneBigImage = (ImageView) convertview.findViewById(R.id.iv_oneBigImage);
            holder.iv1 = (ImageView) convertview.findViewById(R.id.iv1);
            holder.iv2 = (ImageView) convertview.findViewById(R.id.iv2);
            holder.iv3 = (ImageView) convertview.findViewById(R.id.iv3);
            holder.iv4 = (ImageView) convertview.findViewById(R.id.iv4);
            holder.iv_zan = (Button) convertview.findViewById(R.id.iv_zan);
            holder.iv_nozan = (Button) convertview.findViewById(R.id.iv_nozan);
            holder.tv_xname = (TextView) convertview.findViewById(R.id.tv_xname);
            holder.tv_xtime = (TextView) convertview.findViewById(R.id.tv_xtime);
            holder.tv_xcontent = (TextView) convertview.findViewById(R.id.tv_xcontent);
            holder.tv_zancount = (TextView) convertview.findViewById(R.id.tv_zancount);
            holder.tv_nozancount = (TextView) convertview.findViewById(R.id.tv_nozancount);
            convertview.setTag(holder);

        }else
        {
            holder = (ViewHolder) convertview.getTag();
        }

        String pic_url = list.get(position).getUser().getPicUrl();
        // Cancelling first stops a load still pending from the row's earlier item, which would
        // otherwise replace the logo when it finished.
        if(pic_url == null)
        {
            Picasso.with(context).cancelRequest(holder.iv_xueyou);
            holder.iv_xueyou.setImageResource(R.mipmap.logo);
        }else
        {
            // The stored value is a relative path appended to a fixed storage base address.
            Picasso.with(context).load("https://wdgw-xiangxue.oss-cn-shanghai.aliyuncs.com/" + list.get(position).getUser().getPicUrl()).into(holder.iv_xueyou);
        }

        holder.tv_xname.setText(list.get(position).getUser().getUName());
        holder.tv_xcontent.setText(list.get(position).getUserSayInfo());
        holder.tv_zancount.setText(list.get(position).getUsefulCount()+"");
        holder.tv_nozancount.setText(list.get(position).getUselessCount()+"");
        Picasso.with(context).load("https://wdgw-xiangxue.oss-cn-shanghai.aliyuncs.com/" + list.get(position).getUserSayImgs())
                .into(holder.iv_oneBigImage);

        // The value is read as epoch milliseconds and printed as month, day, hour and minute in
        // the device's default time zone. For example, 0 becomes 01月01日00:00 in UTC.
        long createTime = list.get(position).getCreateTime();
        Date date = new Date(createTime);
        SimpleDateFormat sd = new SimpleDateFormat("MM月dd日HH:mm");

        holder.tv_xtime.setText(sd.format(date));

        // Each bind sets a new listener, so the listener captures this call's position and holder
        // rather than those of the row's earlier item.
        holder.iv_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text was written from getUsefulCount, so it parses as an integer: "5"
                // becomes "6". The item itself is not updated, so rebinding the row shows the
                // original count again.
                String s = holder.tv_zancount.getText().toString();
                int count = Integer.parseInt(s);
                count = count+1;
                holder.tv_zancount.setText(count+"");

                String subId = list.get(position).getId();

                // The listener calls the callback directly, so it must be registered before any
                // row can be tapped.
                refreshUi.refresh(subId);

            }
        });


        return convertview;
    }

    class ViewHolder
    {
        CircleImageView iv_xueyou;
        ImageView iv_oneBigImage;

        ImageView iv1;
        ImageView iv2;
        ImageView iv3;
        ImageView iv4;

        Button iv_zan;
        Button iv_nozan;

        TextView tv_xname;
        TextView tv_xtime;
        TextView tv_xcontent;
        TextView tv_zancount;
        TextView tv_nozancount;


    }

    /**
     * Sets the one callback shared by every row's like button. A later call replaces the earlier
     * callback.
     */
    public void setRefreshUi (RefreshUi refreshUi)
    {
        this.refreshUi = refreshUi;
    }

    /**
     * Receives the id of the post whose like button was tapped.
     */
    public interface RefreshUi
    {
        void refresh(String id);
    }
}
