/*
 * One comment's id, praise count, text, photo, nickname and creation time.
 */
package com.lorleto.shoutalliance.model.base;

public class BaseCommentModel {
    public int id;
    public int praise_number;
    public String content;
    public String photo;
    public String nickname;
    public String create_time;
}
