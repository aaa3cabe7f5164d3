/*
 * Binds a list of target users into list rows of an avatar and a name. getView inflates
 * item_wode_xueyou only when it gets no view to reuse, keeps the two child views in a ViewHolder
 * stored as the row's tag, and on reuse takes the holder back from the tag before rebinding. The
 * picture path is appended to a fixed base URL and loaded by Picasso; a user without one gets the
 * logo.
 */
package com.norsanix.youxuefenxiang.wode.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.norsanix.youxuefenxiang.R;
import com.norsanix.youxuefenxiang.home.view.CircleImageView;
import com.norsanix.youxuefenxiang.wode.bean.WodeXueyouBean;

import java.util.List;

/** Rows of target users (avatar and name): the classmates here, the favourites in WodeShoucangAdapter. */
public class WodeXueyouAdapter extends BaseAdapter {
    /**
     * The wildcard lets a list of any TargetUserBean subtype, such as the favourites' users, be
     * passed as is.
     */
    List<? extends WodeXueyouBean.EmbeddedBean.UserFriendsBean.TargetUserBean> list;
    Context context;

    public WodeXueyouAdapter(List<? extends WodeXueyouBean.EmbeddedBean.UserFriendsBean.TargetUserBean> list, Context context) {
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
        // The position doubles as the row id, so ids are not stable if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertview, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertview == null) {
            holder = new ViewHolder();
            // Inflating with a null parent means the layout's root layout parameters are not
            // applied.
            convertview = LayoutInflater.from(context).inflate(R.layout.item_wode_xueyou, null);
            holder.iv_head = (CircleImageView) convertview.findViewById(R.id.iv_head);
            holder.tv_uname = (TextView) convertview.findViewById(R.id.tv_uname);
            convertview.setTag(holder);
        } else {
            holder = (ViewHolder) convertview.getTag();
        }

        String pic_url = list.get(position).getPicUrl();
        if (pic_url == null) {
            // A reused row may still have a download running for its previous user; without the
            // cancel that image could land after the logo is set.
            Picasso.with(context).cancelRequest(holder.iv_head);
            holder.iv_head.setImageResource(R.mipmap.logo);
        } else {
            Picasso.with(context).load("https://files.example/" + pic_url).into(holder.iv_head);
        }
        holder.tv_uname.setText(list.get(position).getUName());

        return convertview;
    }

    class ViewHolder {
        CircleImageView iv_head;
        TextView tv_uname;
    }
}
