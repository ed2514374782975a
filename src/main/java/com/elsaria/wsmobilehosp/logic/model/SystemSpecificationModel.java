package com.elsaria.wsmobilehosp.logic.model;

/**
 * 系统说明: a text the server keeps, such as the user agreement, as HTML.
 */
public class SystemSpecificationModel {
    private String Content;

    public String getContent() {
        return Content;
    }
}
