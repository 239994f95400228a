/*
 * Collects one static nested class per forum call, each describing a reply's data part, the T of
 * ForumResponse<T>; the outer class itself has no members. Many of these classes declare no
 * fields, so a reply parsed into them keeps nothing beyond ForumResponse's error and msg. The rest
 * hold booleans for follow, favorite and praise results, a best value, or lists of ForumBean and
 * ForumBean.ForumPostsBean.
 */
package com.lorrenia.mgps.dto;

import java.io.Serializable;
import java.util.List;

/**
 * The data parts of the forum server's replies, one nested class per call.
 */
public class ForumData {

    /**
     * No fields, so whatever the data part held is not kept in this object.
     */
    public static class ForumCommentDeleteData implements Serializable {
    }

    public static class ForumCommentReplyData implements Serializable {
    }

    public static class ForumCommentReplyDeleteData implements Serializable {
    }

    public static class ForumCommentReplyReplyData implements Serializable {
    }

    /**
     * One boolean, false until filled; it has the same type that ForumBean.setIs_follow takes.
     */
    public static class ForumForumFollowData implements Serializable {
        private boolean follow;

        public boolean isFollow() {
            return follow;
        }
    }

    public static class ForumForumGroupsData implements Serializable {
    }

    /**
     * A section's header as a ForumBean, together with its posts.
     */
    public static class ForumForumPlateData implements Serializable {
        private ForumBean forum_info;
        private List<ForumBean.ForumPostsBean> posts_list;

        public ForumBean getForum_info() {
            return forum_info;
        }

        public List<ForumBean.ForumPostsBean> getPosts_list() {
            return posts_list;
        }
    }

    public static class ForumForumTopicData implements Serializable {
    }

    /**
     * Welcome page data: the hot, member and recommended section lists, the topics and a sign-in
     * flag, each null or false until filled.
     */
    public static class ForumForumWelcomeData implements Serializable {
        private List<ForumBean> hot_list;
        private List<ForumBean> member_list;
        private List<ForumBean> recommend_list;
        /**
         * ForumTopicBean has no fields, so each element carries no data; only the list's size is
         * usable.
         */
        private List<ForumBean.ForumTopicBean> topic_list;
        private boolean sign_in_status;

        public List<ForumBean> getHot_list() {
            return hot_list;
        }

        public List<ForumBean> getMember_list() {
            return member_list;
        }

        public List<ForumBean> getRecommend_list() {
            return recommend_list;
        }

        public List<ForumBean.ForumTopicBean> getTopic_list() {
            return topic_list;
        }

        public boolean isSign_in_status() {
            return sign_in_status;
        }
    }

    public static class ForumForumWelcomePostsData implements Serializable {
        private List<ForumBean.ForumPostsBean> posts_list;

        public List<ForumBean.ForumPostsBean> getPosts_list() {
            return posts_list;
        }
    }

    /**
     * An int that setBest on a ForumPostsBean can take.
     */
    public static class ForumPostsBestData implements Serializable {
        private int best;

        public int getBest() {
            return best;
        }
    }

    public static class ForumPostsCommentData implements Serializable {
    }

    /**
     * post_info and comment_list share ForumPostsBean, so a comment has the same fields as the
     * post.
     */
    public static class ForumPostsData implements Serializable {
        private ForumBean.ForumPostsBean post_info;
        private List<ForumBean.ForumPostsBean> comment_list;

        public ForumBean.ForumPostsBean getPost_info() {
            return post_info;
        }

        public List<ForumBean.ForumPostsBean> getComment_list() {
            return comment_list;
        }
    }

    public static class ForumPostsDeleteData implements Serializable {
    }

    public static class ForumPostsFavoritesData implements Serializable {
        private boolean favorite;

        public boolean isFavorite() {
            return favorite;
        }
    }

    public static class ForumPostsHelpSolveData implements Serializable {
    }

    /**
     * A single boolean outcome; nothing here ties it to a praise count.
     */
    public static class ForumPostsPraiseData implements Serializable {
        private boolean result;

        public boolean isResult() {
            return result;
        }
    }

    public static class ForumPostsReportData implements Serializable {
    }

    public static class ForumPostsSubmitData implements Serializable {
    }

    public static class ForumProfileCommentData implements Serializable {
    }

    public static class ForumProfileFavoritesPostsData implements Serializable {
    }

    public static class ForumProfileMessageData implements Serializable {
    }

    public static class ForumProfileMessageReplyData implements Serializable {
    }

    /**
     * A poster's header plus that user's posts; either may be null until filled.
     */
    public static class ForumProfilePostsData implements Serializable {
        private ForumBean.ForumProfilePostUserInfoBean user_info;
        private List<ForumBean.ForumPostsBean> posts_list;

        public ForumBean.ForumProfilePostUserInfoBean getUser_info() {
            return user_info;
        }

        public List<ForumBean.ForumPostsBean> getPosts_list() {
            return posts_list;
        }
    }

    public static class ForumSearchIndexData implements Serializable {
    }

    /**
     * Search results reuse ForumPostsBean, so they carry the same post fields as the section and
     * welcome lists.
     */
    public static class ForumSearchQueryData implements Serializable {
        private List<ForumBean.ForumPostsBean> posts_list;

        public List<ForumBean.ForumPostsBean> getPosts_list() {
            return posts_list;
        }
    }
}
