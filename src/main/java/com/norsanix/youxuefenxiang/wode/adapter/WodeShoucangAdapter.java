package com.norsanix.youxuefenxiang.wode.adapter;

import android.content.Context;

import com.norsanix.youxuefenxiang.wode.bean.WodeShoucangBean;

import java.util.List;

/** The favourites' rows: the same target-user rows as the classmates'. */
public class WodeShoucangAdapter extends WodeXueyouAdapter {

    public WodeShoucangAdapter(List<WodeShoucangBean.EmbeddedBean.UserCollectsBean.TargetUserBean> list, Context context) {
        super(list, context);
    }
}
