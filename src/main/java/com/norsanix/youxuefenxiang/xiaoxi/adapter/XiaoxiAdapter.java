/*
 * Binds a list of message entries to rows showing an avatar, the sender name in two views, the
 * send time as hours and minutes, and the message text. Rows are recycled through a ViewHolder
 * kept as the row's tag, so each bind overwrites every view, including clearing or replacing the
 * avatar. The list is held by reference, so its changes show once the adapter is told to refresh.
 */
package com.norsanix.youxuefenxiang.xiaoxi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.norsanix.youxuefenxiang.R;
import com.norsanix.youxuefenxiang.home.view.CircleImageView;
import com.norsanix.youxuefenxiang.xiaoxi.bean.XiaoxiBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class XiaoxiAdapter extends BaseAdapter {

    /**
     * Must be non-null, since getCount calls size on it directly.
     */
    List<XiaoxiBean.ResultBean.ListBean> list;
    Context context;

    public XiaoxiAdapter(List<XiaoxiBean.ResultBean.ListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so ids shift when entries are inserted or removed.
        return i;
    }

    @Override
    public View getView(int i, View convertview, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertview == null) {
            holder = new ViewHolder();
            // Inflated without a parent, so the root's layout attributes from the XML are not
            // applied.
            convertview = LayoutInflater.from(context).inflate(R.layout.item_xiaoxi, null);
            holder.iv_xiaoxi = (CircleImageView) convertview.findViewById(R.id.iv_xiaoxi);//头像
            holder.tv_xiaoxi_uname = (TextView) convertview.findViewById(R.id.tv_xiaoxi_uname);//昵称
            holder.tv_xiaoxi_name = (TextView) convertview.findViewById(R.id.tv_xiaoxi_name);//昵称
            holder.tv_xiaoxi_time = (TextView) convertview.findViewById(R.id.tv_xiaoxi_time);//时间
            holder.tv_info = (TextView) convertview.findViewById(R.id.tv_info);//内容
            convertview.setTag(holder);
        } else {
            holder = (ViewHolder) convertview.getTag();
        }
        //加载图片

        String pic_url = list.get(i).getPic_url();
        // A null path cancels any load still pending for the reused view and shows the bundled
        // logo. Any other value, even an empty string, is appended
        // to the image host.
        if (pic_url == null) {
            Picasso.with(context).cancelRequest(holder.iv_xiaoxi);
            holder.iv_xiaoxi.setImageResource(R.mipmap.logo);
        } else {
            Picasso.with(context).load("https://images.lessonshare.example/" + list.get(i).getPic_url()).into(holder.iv_xiaoxi);
        }

        // 昵称
        holder.tv_xiaoxi_uname.setText(list.get(i).getSend_user_name());
        holder.tv_xiaoxi_name.setText(list.get(i).getSend_user_name());

        // 时间
        long time = list.get(i).getCreate_time();
        // create_time is taken as epoch milliseconds and shown only as hour and minute in the
        // device time zone, so messages from different days can show the same time.
        Date date = new Date(time);
        // A new formatter is built on each bind rather than shared.
        SimpleDateFormat sd = new SimpleDateFormat("HH:mm");
        holder.tv_xiaoxi_time.setText(sd.format(date));

        // 内容
        holder.tv_info.setText(list.get(i).getInfo());

        return convertview;
    }

    /**
     * Caches the row's child views so a recycled row skips findViewById.
     */
    class ViewHolder {
        CircleImageView iv_xiaoxi;
        TextView tv_xiaoxi_uname;
        TextView tv_xiaoxi_name;
        TextView tv_xiaoxi_time;
        TextView tv_info;
    }
}
