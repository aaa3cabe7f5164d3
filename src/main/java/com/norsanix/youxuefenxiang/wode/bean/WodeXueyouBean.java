/*
 * Holds a response whose _embedded object carries a userFriends list, each entry wrapping one
 * targetUser with a uName and a picUrl.
 */
package com.norsanix.youxuefenxiang.wode.bean;

import java.util.List;

public class WodeXueyouBean {

    private EmbeddedBean _embedded;

    public EmbeddedBean get_embedded() {
        return _embedded;
    }

    public static class EmbeddedBean {

        private List<UserFriendsBean> userFriends;

        public List<UserFriendsBean> getUserFriends() {
            return userFriends;
        }

        public static class UserFriendsBean {

            private TargetUserBean targetUser;

            public TargetUserBean getTargetUser() {
                return targetUser;
            }

            /**
             * WodeShoucangBean's favourites extend this type and WodeXueyouAdapter reads getUName
             * and getPicUrl from it, so renaming or retyping these fields changes both lists.
             */
            public static class TargetUserBean {

                private String uName;
                private String picUrl;

                public String getUName() {
                    return uName;
                }

                public String getPicUrl() {
                    return picUrl;
                }
            }
        }
    }
}
