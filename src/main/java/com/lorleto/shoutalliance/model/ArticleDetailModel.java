/*
 * Holds one article's detail data: int counters, text fields, a photo, a url and the article's
 * comments as a list of BaseCommentModel entries.
 */
package com.lorleto.shoutalliance.model;

import com.lorleto.shoutalliance.model.base.BaseCommentModel;

import java.util.List;

public class ArticleDetailModel {
    public int id;
    public int cid;
    public int praise_number;
    public int read_number;
    public int comment_number;
    public String title;
    public String content;
    public String photo;
    public String source;
    public String create_time;
    public List<BaseCommentModel> comment;
    public String url;
}
