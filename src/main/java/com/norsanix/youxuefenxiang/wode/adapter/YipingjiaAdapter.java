/*
 * Binds evaluation records to list rows and reuses inflated rows through a ViewHolder kept in the
 * view tag. Each row shows the evaluated user's avatar from the item and the current user's avatar
 * from a value read through SPUtils. It also shows both names, the text, two star rows and a
 * formatted time. In both avatar branches, the logo path first cancels any pending Picasso load on
 * that view, so a recycled row does not receive an earlier item's picture.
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
import com.norsanix.youxuefenxiang.home.util.SPUtils;
import com.norsanix.youxuefenxiang.home.view.CircleImageView;
import com.norsanix.youxuefenxiang.wode.bean.YipingjiaBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class YipingjiaAdapter extends BaseAdapter{

    /**
     * This is the list object the caller passed, not a copy.
     */
    List<YipingjiaBean.ResultBean.ListBean> list;
    Context context;


    public YipingjiaAdapter(List<YipingjiaBean.ResultBean.ListBean> list, Context context) {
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
        // A row is inflated only once. Later binds read the cached holder from the tag, so each
        // view below is set again on every call.
        ViewHolder holder;
        if(convertview == null)
        {
            holder = new ViewHolder();
            convertview = LayoutInflater.from(context).inflate(R.layout.item_yipingjia, null);
            holder.img_hostuser = (CircleImageView) convertview.findViewById(R.id.img_hostuser);
            holder.img_user = (CircleImageView) convertview.findViewById(R.id.img_user);
            holder.tv_hostname = (TextView) convertview.findViewById(R.id.tv_hostname);
            holder.tv_name = (TextView) convertview.findViewById(R.id.tv_name);
            holder.tv_time = (TextView) convertview.findViewById(R.id.tv_time);
            holder.tv_pingjia_coutent = (TextView) convertview.findViewById(R.id.tv_pingjia_coutent);
            holder.ll_star = (LinearLayout) convertview.findViewById(R.id.ll_star);
            holder.ll_star2 = (LinearLayout) convertview.findViewById(R.id.ll_star2);
            convertview.setTag(holder);

        }else
        {
            holder = (ViewHolder) convertview.getTag();
        }

        String pic_url = list.get(position).getPic_url();
        // The lookup uses key pic_url with an empty default. It does not depend on position, so
        // every row gets the same value.
        String pic_urltwo = SPUtils.getString(context,"pic_url","");
        if(pic_url == null)
        {
            Picasso.with(context).cancelRequest(holder.img_hostuser);
            holder.img_hostuser.setImageResource(R.mipmap.logo);
        }else
        {
            Picasso.with(context).load("https://wdgw-xiangxue.oss-cn-shanghai.aliyuncs.com/"+list.get(position).getPic_url()).into(holder.img_hostuser);
        }
        // An empty value selects the logo. The literal is the receiver of equals, so a null result
        // does not throw here and falls through to the load branch.
        if("".equals(pic_urltwo))
        {
            Picasso.with(context).cancelRequest(holder.img_user);
            holder.img_user.setImageResource(R.mipmap.logo);
        }else
        {
            Picasso.with(context).load("https://wdgw-xiangxue.oss-cn-shanghai.aliyuncs.com/"+ SPUtils.getString(context,"pic_url","")).into(holder.img_user);
        }

        holder.tv_hostname.setText(list.get(position).getUser_t_name());
        holder.tv_name.setText(list.get(position).getUser_name());
        // The value is kept as a number here and is formatted only once the star rows are done.
        long evaluate_time = list.get(position).getEvaluate_time();
        holder.tv_pingjia_coutent.setText(list.get(position).getEvaluate_info());

        int stars = list.get(position).getStars();
        int ping_stars = list.get(position).getPing_stars();

        // Switches every star off, then fills the first `stars` children with the star image.
        // ll_star must hold at least that many ImageView children, or getChildAt returns null and
        // the call throws.
        for (int i = 0 ; i < holder.ll_star.getChildCount(); i++){
            ((ImageView) holder.ll_star.getChildAt(i)).setImageResource(R.drawable.star_off);
        }
        // A value of zero skips the fill and leaves every star off. With five children and stars
        // set to 3, children 0 to 2 show the star image while 3 and 4 stay off.
        if(stars != 0){
            for (int i = 0 ; i < stars; i++){
                ImageView ch = (ImageView) holder.ll_star.getChildAt(i);
                ch.setImageResource(R.mipmap.star);
            }
        }

        // This repeats the same reset-then-fill for ll_star2, driven by ping_stars.
        for (int i = 0 ; i < holder.ll_star2.getChildCount(); i++){
            ((ImageView) holder.ll_star2.getChildAt(i)).setImageResource(R.drawable.star_off);
        }
        if (ping_stars != 0){
            for (int i = 0 ; i < ping_stars; i++){
                ImageView ch = (ImageView) holder.ll_star2.getChildAt(i);
                ch.setImageResource(R.mipmap.star);
            }
        }

        if(String.valueOf(evaluate_time) != null)
        {
            // The value is read as epoch milliseconds and printed in the device's default time
            // zone.
            Date date = new Date(evaluate_time);
            SimpleDateFormat sd = new SimpleDateFormat("MM月dd日HH:mm");
            holder.tv_time.setText(sd.format(date));
        }


        return convertview;
    }

    /**
     * Caches one row's child views, so findViewById runs only when a row is first inflated.
     */
    class ViewHolder
    {
        CircleImageView img_hostuser;//被评价用户头像
        CircleImageView img_user;//当前用户头像
        TextView tv_hostname;//被评价用户名字
        TextView tv_name;//当前用户名字
        TextView tv_time;//评论时间
        TextView tv_pingjia_coutent;//评论内容
        LinearLayout ll_star;//服务态度
        LinearLayout ll_star2;//时间地点

    }
}
