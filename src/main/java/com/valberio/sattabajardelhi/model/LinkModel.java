/*
 * Holds one link's id, title and URL as set by callers; the id has a setter but no getter, and
 * unset fields stay null.
 */
package com.valberio.sattabajardelhi.model;

public class LinkModel {
    String linkId, linkTitle, link;

    public void setLinkId(String linkId) {
        this.linkId = linkId;
    }

    public String getLinkTitle() {
        return linkTitle;
    }

    public void setLinkTitle(String linkTitle) {
        this.linkTitle = linkTitle;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
