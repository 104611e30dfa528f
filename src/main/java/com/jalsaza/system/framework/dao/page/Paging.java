/*
 * MyBatis row bounds with a shared default that has offset 0 and no row limit.
 */
package com.jalsaza.system.framework.dao.page;

import org.apache.ibatis.session.RowBounds;

public class Paging extends RowBounds {
    public static final Paging DEFAULT = new Paging();
    
    public Paging() {
        super();
    }

    public Paging(int offset, int limit) {
        super(offset, limit);
    }
}
