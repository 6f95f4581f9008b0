/*
 * Orders contacts by header letter, putting "@" first and "#" last and otherwise comparing the
 * letters as strings; equal letters give 0. For example "@" against "B" gives -1, and "#" against
 * "B" gives 1.
 */
package com.prirolio.baseres.ui.contact;

import java.util.Comparator;

public class ContactComparator<T extends ContactBean> implements Comparator<T> {
    @Override
    public int compare(ContactBean lhs, ContactBean rhs) {
        // 比对大小，首字母#的排后面，@的排前面
        if(lhs.getHeaderLetter().equals(rhs.getHeaderLetter()))
            return 0;
        else if(lhs.getHeaderLetter().equals("@") || rhs.getHeaderLetter().equals("#"))
            return -1;
        else if(lhs.getHeaderLetter().equals("#") || rhs.getHeaderLetter().equals("@"))
            return 1;
        else
            return lhs.getHeaderLetter().compareTo(rhs.getHeaderLetter());
    }
}
