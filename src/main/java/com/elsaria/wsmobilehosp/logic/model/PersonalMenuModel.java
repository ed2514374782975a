/*
 * Pairs a menu title with an int resource ID. Both fields are package-private, so code in the same
 * package can reach them directly as well as through the accessors.
 */
package com.elsaria.wsmobilehosp.logic.model;

/**
 * 功能列表数据模型
 */
public class PersonalMenuModel
{
    /**
     * 标题文字
     */
    String textName;

    /**
     * 资源ID
     */
    int layoutId;

    public String getTextName()
    {
        return textName;
    }

    public void setTextName(String textName)
    {
        this.textName = textName;
    }

    public int getLayoutId()
    {
        return layoutId;
    }

    public void setLayoutId(int layoutId)
    {
        this.layoutId = layoutId;
    }
}
