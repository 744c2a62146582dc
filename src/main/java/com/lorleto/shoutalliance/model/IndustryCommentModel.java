/*
 * Holds one comment's nickname, text and photo, in the same shape as CommentModel.
 */
package com.lorleto.shoutalliance.model;

public class IndustryCommentModel {
    public String nickname;
    public String content;
    public String photo;
}
