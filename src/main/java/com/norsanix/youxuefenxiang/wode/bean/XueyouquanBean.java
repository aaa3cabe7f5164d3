/*
 * Holds a response whose _embedded object carries a userFriendSays list. Each entry has an id, its
 * author as a UserBean with uName and picUrl, a text, two counts, an image string and a long
 * creation time.
 */
package com.norsanix.youxuefenxiang.wode.bean;

import java.util.List;

public class XueyouquanBean {

    private EmbeddedBean _embedded;

    public EmbeddedBean get_embedded() {
        return _embedded;
    }

    public static class EmbeddedBean {

        private List<UserFriendSaysBean> userFriendSays;

        public List<UserFriendSaysBean> getUserFriendSays() {
            return userFriendSays;
        }

        public static class UserFriendSaysBean {

            private String id;
            private UserBean user;
            private String userSayInfo;
            /**
             * Both counts are primitive ints, so an entry without them reads as 0.
             */
            private int usefulCount;
            private int uselessCount;
            /**
             * One string rather than a list, so splitting it into separate images is left to
             * whoever reads it.
             */
            private String userSayImgs;
            private long createTime;

            public String getId() {
                return id;
            }

            public UserBean getUser() {
                return user;
            }

            public String getUserSayInfo() {
                return userSayInfo;
            }

            public int getUsefulCount() {
                return usefulCount;
            }

            public int getUselessCount() {
                return uselessCount;
            }

            public String getUserSayImgs() {
                return userSayImgs;
            }

            public long getCreateTime() {
                return createTime;
            }

            /**
             * Repeats the fields of WodeXueyouBean's TargetUserBean but does not extend it, so
             * these authors cannot be passed to WodeXueyouAdapter.
             */
            public static class UserBean {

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
