/*
 * Holds a response whose _embedded object carries a userCollects list, each entry wrapping one
 * targetUser. Because that user type extends the classmates' type without adding fields,
 * WodeShoucangAdapter hands these users straight to WodeXueyouAdapter.
 */
package com.norsanix.youxuefenxiang.wode.bean;

import java.util.List;

public class WodeShoucangBean {

    private EmbeddedBean _embedded;

    public EmbeddedBean get_embedded() {
        return _embedded;
    }

    public static class EmbeddedBean {

        private List<UserCollectsBean> userCollects;

        public List<UserCollectsBean> getUserCollects() {
            return userCollects;
        }

        public static class UserCollectsBean {

            private TargetUserBean targetUser;

            public TargetUserBean getTargetUser() {
                return targetUser;
            }

            /** The same user fields (uName, picUrl) as a classmate's. */
            public static class TargetUserBean extends WodeXueyouBean.EmbeddedBean.UserFriendsBean.TargetUserBean {
            }
        }
    }
}
