/*
 * Adapts a list of WeipingjiaBean for a ListView. The count and items come from the list, and each
 * item id equals its position.
 */
package com.norsanix.youxuefenxiang.wode.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norsanix.youxuefenxiang.wode.bean.WeipingjiaBean;

import java.util.List;

/**
 * WeipingjiaBean carries no data, so each row is a blank TextView.
 */
public class WeipingjiaAdapter extends BaseAdapter {
    /**
     * The caller's list is stored by reference, so the adapter shows whatever that list holds when
     * asked.
     */
    List<WeipingjiaBean> list;
    Context context;

    public WeipingjiaAdapter(List<WeipingjiaBean> list, Context context) {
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
        // A new blank TextView is created only when no view is offered for reuse; a reused view is
        // returned unchanged, so no row shows any content.
        if (convertview == null) {
            convertview = new TextView(context);
        }
        return convertview;
    }
}
