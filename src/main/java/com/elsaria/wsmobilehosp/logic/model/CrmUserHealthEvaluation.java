/*
 * Holds one user's health evaluation entry: the account and nickname of the poster, a head image,
 * review state, the evaluation text, creation time, like state, an image, a title and related ids.
 * It has only getters and setters that store and return fields, with no toString override and no
 * parceling support.
 */
package com.elsaria.wsmobilehosp.logic.model;

/**
 * @Description 精准医疗评测实体
 */
public class CrmUserHealthEvaluation {

    /**
     * Every field is a String, ID and CreateDate included, so no number or date parsing happens in
     * this class.
     */
    private String ID;
    private String Accout;
    private String NickName;
    private String HeadImgPath;
    private String ReviewState;
    private String UserEvaluate;
    private String CreateDate;//创建时间
    /**
     * IsLike holds the liked state as a String, so callers compare it as text instead of testing a
     * boolean.
     */
    private String IsLike;//判断是否已经点过赞
    private String HealthEvaluationLikeCount;
    private String healthEvaluationLikeCount;//点赞数量
    private String ImgPath;
    private String Title;
    private String HealthyId;
    private String EvaluationId;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getAccout() {
        return Accout;
    }

    public void setAccout(String accout) {
        Accout = accout;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public String getHeadImgPath() {
        return HeadImgPath;
    }

    public void setHeadImgPath(String headImgPath) {
        HeadImgPath = headImgPath;
    }

    public String getReviewState() {
        return ReviewState;
    }

    public void setReviewState(String reviewState) {
        ReviewState = reviewState;
    }

    public String getUserEvaluate() {
        return UserEvaluate;
    }

    public void setUserEvaluate(String userEvaluate) {
        UserEvaluate = userEvaluate;
    }

    /**
     * CreateDate is returned exactly as stored, so any formatting, or ordering by time, is up to
     * the caller.
     */
    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public String getIsLike() {
        return IsLike;
    }

    public void setIsLike(String isLike) {
        IsLike = isLike;
    }

    public String getHealthEvaluationLikeCount() {
        return healthEvaluationLikeCount;
    }

    public String getImgPath() {
        return ImgPath;
    }

    public void setImgPath(String imgPath) {
        ImgPath = imgPath;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public void setHealthEvaluationLikeCount(String healthEvaluationLikeCount) {
        this.healthEvaluationLikeCount = healthEvaluationLikeCount;
    }

    public String getHealthyId() {
        return HealthyId;
    }

    public void setHealthyId(String healthyId) {
        HealthyId = healthyId;
    }

    /**
     * HealthyId and EvaluationId are kept apart from ID; nothing in this class links them to other
     * objects or checks them.
     */
    public String getEvaluationId() {
        return EvaluationId;
    }
    public void setEvaluationId(String evaluationId) {
        EvaluationId = evaluationId;
    }
}
