/*
 * Holds one comment's author nickname, text and photo as strings.
 */
package com.lorleto.shoutalliance.model;

public class CommentModel {
    public String nickname;
    public String content;
    public String photo;
}
