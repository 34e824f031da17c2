/*
 * Pairs a start index with a query length; the public fields can be read directly or through the
 * getters.
 */
package com.evtavo.office.common;

public class HighlightDetail {
    public int index;
    public int queryLen;

    public HighlightDetail(int index, int queryLen){
        this.index = index;
        this.queryLen = queryLen;
    }

    public int getIndex() {
        return index;
    }

    public int getQueryLen() {
        return queryLen;
    }
}
