/*
 * Base for contact items: getHeaderLetter takes the first character of the subclass's sort name
 * after pinyin conversion, or "#" when the name is empty.
 */
package com.prirolio.baseres.ui.contact;

import com.selvenor.utils.StringUtils;
import com.github.promeg.pinyinhelper.Pinyin;

public abstract class ContactBean {
    protected abstract String setSortName();

    public String getHeaderLetter(){
        if (!StringUtils.isEmpty(setSortName())) {
            String firstLetter = Pinyin.toPinyin(setSortName(), "");
            return String.valueOf(firstLetter.charAt(0));
        }else {
            return "#";
        }
    }
}
