/*
 * Filled only through its setters, none of which checks its value, so an empty comment or a level
 * outside its range is stored as given.
 */
package com.elsaria.wsmobilehosp.logic.model;

/**
 * 药品评价明细: one item's comment in the AddOrderComment request.
 */
public class SubmitDrugCommentDetail {
    private String ObjectId;
    private String CommentContent;
    /**
     * "1" to "5".
     */
    private String CommentLevel;

    public void setObjectId(String objectId) {
        ObjectId = objectId;
    }

    public void setCommentContent(String commentContent) {
        CommentContent = commentContent;
    }

    public void setCommentLevel(String commentLevel) {
        CommentLevel = commentLevel;
    }
}
